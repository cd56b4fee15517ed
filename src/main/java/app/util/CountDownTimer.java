/*
 * Counts down on the main thread. startAfter sets a deadline of now plus millisInFuture on the
 * elapsedRealtime clock and posts a WHAT_TICK message. On each message the handler works out the
 * time left from that deadline. If at least one interval is left, it calls onTick and posts the
 * next message aligned to the interval. If less is left, it waits out the remainder once more. At
 * zero or below, it calls onFinish. cancel removes pending messages and sets cancelled, which also
 * prevents the repost that follows an onTick already in progress.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/*
*本类用于倒计时
*/
public abstract class CountDownTimer {

	/**
	 * 默认的倒计时时长
	 */
	public static final long ONE_SECOND = 1000;              // 1秒（s）
	public static final long THIRTY_SECONDS = 30 * 1000;     // 30秒（s）
	public static final long ONE_MINUTE = 60 * 1000;         // 1分钟
	public static final long ONE_HOUR = 60 * ONE_MINUTE;     // 1小时
	public static final long TWELVE_HOURS = 12 * ONE_HOUR;    // 12小时
	public static final long ONE_DAY = 24 * ONE_HOUR;          // 1天
	public static final long TWENTY_FOUR_HOURS = 24 * ONE_HOUR;  // 24小时


	/**
	 * 计时器Tick间隔1秒
	 */
	public static final long TICK_MILLIS = CountDownTimer.ONE_SECOND;


	/**
	 * 消息类型
	 */
	public static final int WHAT_TICK = 1;

	/**
	 * 倒计时时间
	 */
	public final long millisInFuture;
	/**
	 * 倒计时结束时间
	 */
	public long deadline;

	/**
	 * 是否已停止
	 */
	public boolean cancelled = false;

	/**
	 * @param timer 计时器
	 * @return 倒计时结束时间
	 */
	public static long getDeadline(CountDownTimer timer) {
		return timer.deadline;
	}

	/**
	 * @param millisInFuture    倒计时总时长
	 * @param countDownInterval 倒计时间隔
	 */
	public CountDownTimer(long millisInFuture, long countDownInterval)
	{
		this.millisInFuture = millisInFuture;
		this.countDownInterval = countDownInterval;
	}

	/**
	 * 倒计时器执行的间隔时间
	 */
	public final long countDownInterval;

	/**
	 * 倒计时器干活的HANDLER
	 */
	public Handler handler = new Handler(Looper.getMainLooper()) {

		@Override
		public void handleMessage(Message msg) {

			// Holds the timer's own monitor, the same one startNow and startAfter lock, so a
			// restart cannot interleave with a tick being handled.
			synchronized (CountDownTimer.this)
			{
				//得到剩余倒计时的时间
				final long millisLeft = getDeadline(CountDownTimer.this)
						- SystemClock.elapsedRealtime();

				// Time left is always measured against the fixed deadline, so a late message
				// shortens the wait but never stretches the countdown.
				if (millisLeft <= 0)
				{
					// 当剩余时间<=0s的时候立刻结束
					onFinish();
				}
				else if (millisLeft < getInterval(CountDownTimer.this))
				{
					// 当剩余时间 >0 且< tick 的时候就再倒计时一次时间
					sendMessageDelayed(obtainMessage(WHAT_TICK), millisLeft);
				}
				else
				{

					// 当剩余时间> tick的时候就进行2个操作
					// 记录下onTick开始的时间
					long lastTickStart = SystemClock.elapsedRealtime();
					// 执行onTick()
					onTick(millisLeft);

					// 距离下一次tick的延迟
					long delay = lastTickStart + getInterval(CountDownTimer.this)
							- SystemClock.elapsedRealtime();

					// onTick()耗时超过间隔的话，跳过错过的tick
					while (delay < 0) delay += getInterval(CountDownTimer.this);

					//如果没被停止，则进行下一次倒计时
					if(!CountDownTimer.isStopped(CountDownTimer.this)){
						// Example: with a 1000 ms interval and an onTick that took 2300 ms, delay
						// starts at -1300 and the loop raises it to 700. The next tick therefore
						// lands back on the interval grid.
						sendMessageDelayed(obtainMessage(WHAT_TICK), delay);
					}
				}
			}
		}
	};

	/**
	 * @return 倒计时间隔
	 */
	public static long getInterval(CountDownTimer timer) {
		return timer.countDownInterval;
	}

	public static boolean isStopped(CountDownTimer timer){
		return  timer.cancelled;
	}

	/**
	 * 每次tick时回调
	 */
	public abstract void onTick(long millisUntilFinished);
	/**
	 * 设定的时间完了
	 */
	public abstract void onFinish();

	/**
	 * 停止
	 */
	public final void cancel() {
		handler.removeMessages(WHAT_TICK);
		// An onTick already running still finishes, but the check after it sees cancelled and
		// posts no further message.
		cancelled = true;
	}


	/**
	 * 立即开始倒计时
	 */
	public synchronized final CountDownTimer startNow(){
		return startAfter(0);
	}


	public synchronized final CountDownTimer startAfter(long millisDelay) {

		// A zero or negative duration calls onFinish at once, on the calling thread, and leaves
		// deadline and cancelled unchanged.
		if (millisInFuture <= 0) {
			onFinish();
			return this;
		}

		// The deadline is counted from this call, not from the end of millisDelay, so the delay
		// uses up part of the countdown. For example, 10000 ms with a 3000 ms delay leaves about
		// 7000 ms at the first message.
		deadline = SystemClock.elapsedRealtime() + millisInFuture;
		// Clearing pending messages first makes a restart replace the running countdown, so two
		// message chains never run at once.
		handler.removeMessages(WHAT_TICK);
		handler.sendMessageDelayed(handler.obtainMessage(WHAT_TICK),
				millisDelay);
		cancelled = false;
		return this;
	}

	public boolean isCancelled(){
		return this.cancelled;
	}
}
