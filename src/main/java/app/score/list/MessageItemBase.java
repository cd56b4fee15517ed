package app.score.list;

import android.view.LayoutInflater;

/**
 * Base of the row renderers of the football and basketball match lists. status is the list the
 * rows belong to (1 live, 2 results, 3 schedule, 4 followed, 5 follow history, ...), also kept as
 * listType; lists 2 and 6 show no follow star.
 */
public abstract class MessageItemBase extends MatchListBase {

    public int status;

    public MessageItemBase(LayoutInflater inflater, int status) {
        this.inflater = inflater;
        this.status = status;
        this.listType = status;
    }

    /**
     * The lists whose rows cannot be followed (2 and 6); their football rows show the lottery
     * session of every lottery match, whatever show type is chosen.
     */
    public boolean isSpecialStatus() {
        return status == 2 || status == 6;
    }

    /**
     * A renderer binds rows only when its adapter asks; the list's own ticker refreshes the
     * visible rows, so nothing is due here on a tick.
     */
    @Override
    public void onCountDownTick() {
    }
}
