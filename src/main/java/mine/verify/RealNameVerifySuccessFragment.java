/*
 * Inflates a layout with two text views and a done button. Once onDataReady runs, it requests the
 * user's real-name record and fills the views with masked values. The masking helpers are static
 * and pure, so they work without the fragment. A failed request leaves the views as inflated.
 */
package mine.verify;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privolix.mala.sports.R;
import com.privolix.mala.sports.mine.user.model.entity.UserRealNameEntity;
import com.privolix.mala.sports.mine.user.model.network.UserApi;

import app.base.fragment.BaseFragment;
import app.callback.ResultCallback;
import app.util.AndroidUtils;

/**
 * Shown after the real-name check passed: the verified name and ID number of the account
 * ("/user/getRealPersonCrt"), partly hidden, and a button that closes the page.
 */
public class RealNameVerifySuccessFragment extends BaseFragment {

    public TextView nameView;
    public TextView idCardView;

    @Override
    public void initData() {
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_real_name_verify_success, container, false);
        nameView = view.findViewById(R.id.tv_real_name);
        idCardView = view.findViewById(R.id.tv_id_card);
        // The fragment itself is the click listener, and onClick filters by view id.
        view.findViewById(R.id.btn_done).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDataReady() {
        UserApi.getInstance().requestUserRealPersonCrtInfo(tag, new ResultCallback<UserRealNameEntity>() {
            @Override
            public void onSuccess(@NonNull UserRealNameEntity entity, int requestType) {
                UserRealNameEntity.UserRealNameData data = entity.getData();
                // A null nameView skips the update; both views are assigned together in
                // createContentView, so checking one covers both.
                if (data != null && nameView != null) {
                    nameView.setText(maskName(data.getReal_name()));
                    idCardView.setText(maskIdCard(data.getReal_id()));
                }
            }

            @Override
            public void onFailed(int code, String message, int requestType) {
            }
        });
    }

    /**
     * All but the last character hidden, for example "张三丰" becomes "**丰".
     */
    public static String maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Loops length - 1 times, so a single character gets no asterisks and is returned whole;
        // for example "A" stays "A".
        for (int i = 0; i < name.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(name.charAt(name.length() - 1)).toString();
    }

    /**
     * Only the first and last character shown, for example "110101199001011234" becomes
     * "1****************4".
     */
    public static String maskIdCard(String idCard) {
        // Null becomes "" and a single character is returned as is. From two characters on, the
        // middle is starred: "12" stays "12" and "123" becomes "1*3".
        if (TextUtils.isEmpty(idCard) || idCard.length() < 2) {
            return idCard == null ? "" : idCard;
        }
        StringBuilder builder = new StringBuilder().append(idCard.charAt(0));
        for (int i = 1; i < idCard.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(idCard.charAt(idCard.length() - 1)).toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_done) {
            // Finishes the host activity rather than removing only the fragment.
            AndroidUtils.finishActivity(getActivity());
        }
    }
}
