/*
 * Builds a list header that starts hidden and gets its prompt text later. createView inflates the
 * layout and stores the container and the text view. setPrompt must come after it, because before
 * that both are null and the call does nothing. An empty prompt is ignored and any earlier text
 * stays.
 */
package app.score.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privolix.mala.sports.R;

import app.util.AndroidUtils;
import app.util.ScreenUtils;

/**
 * 提示信息头部 — 在列表顶部展示提示文案
 * <p>
 * 构建方式：
 * <pre>{@code
 * PromptHeader header = new PromptHeader();
 * View promptView = header.createView();
 * listView.addHeaderView(promptView);
 * header.setPrompt("提示文字");
 * }</pre>
 */
public class PromptHeader {

    public LinearLayout headerLayout;
    public TextView promptText;

    /**
     * 创建提示头部视图
     *
     * @return 已初始化的 View 对象
     */
    public View createView() {
        View view = AndroidUtils.inflateView(R.layout.view_list_header_prompt);
        headerLayout = (LinearLayout) view.findViewById(R.id.linear_prompt);
        promptText = (TextView) view.findViewById(R.id.tv_prompt);

        headerLayout.setVisibility(View.GONE);
        return view;
    }

    /**
     * 设置提示文字
     *
     * @param prompt 提示内容
     */
    public void setPrompt(String prompt) {
        if (TextUtils.isEmpty(prompt)) {
            return;
        }

        if (headerLayout != null && promptText != null) {
            promptText.setText(prompt);

            // 32sp is converted to whole pixels and passed with the container to
            // AndroidUtils.findView.
            int scaledDensity = ScreenUtils.spToPxRounded(32.0f);
            AndroidUtils.findView(headerLayout, scaledDensity);
        }
    }
}
