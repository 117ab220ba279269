/*
 * Shows a user's counts and signature as one block of text, built from a UserDetails that
 * getInstance puts into the fragment arguments. The fragment has to be created through
 * getInstance, because onCreateView reads that argument back without a null check. Because the
 * data lives in the arguments Bundle, it is still there when the system recreates the fragment.
 */
package com.demo.myzhihu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.demo.myzhihu.R;
import com.demo.myzhihu.modle.UserDetails;

/**
 * 用户详细信息: answers, agrees, thanks, followers and the signature.
 */
public class DetailFragment extends Fragment {

    /**
     * UserDetails travels as a Parcelable under the key "userDetails".
     */
    public static DetailFragment getInstance(UserDetails userDetails) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("userDetails", userDetails);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_fragment, container, false);
        TextView text = ButterKnife.findById(view, R.id.detailfrag_text);

        // Reads the value back under the key getInstance used; unparceling goes through
        // UserDetails' JSON round trip.
        UserDetails userDetails = getArguments().getParcelable("userDetails");
        UserDetails.DetailBean detail = userDetails.getDetail();
        // Builds five labelled lines; for example, an answer count of "3" and an agree count of
        // "40" become the first two lines, and the signature always comes last.
        text.setText("回答: " + detail.getAnswer() + "\n"
                + "赞同: " + detail.getAgree() + "\n"
                + "感谢: " + detail.getThanks() + "\n"
                + "关注者: " + detail.getFollowers() + "\n"
                + "签名: " + userDetails.getSignature());
        return view;
    }
}
