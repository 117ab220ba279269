/*
 * Lists a user's top answers, taken from a UserDetails passed as a Parcelable argument. Tapping an
 * answer marked as a post shows a toast. Any other answer opens DetailActivity with its link, its
 * title, its agree count as vote, and the user's name and avatar.
 */
package com.demo.myzhihu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.demo.myzhihu.DetailActivity;
import com.demo.myzhihu.R;
import com.demo.myzhihu.adapter.TopRecyAdapter;
import com.demo.myzhihu.modle.UserDetails;

public class TopFragment extends Fragment {
    TopRecyAdapter adapter;
    @Bind(R.id.top_recy)
    RecyclerView topRecy;

    /**
     * Parcels the UserDetails into the arguments, which the framework keeps when it recreates the
     * fragment.
     */
    public static TopFragment getInstance(UserDetails userDetails) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("userDetails", userDetails);
        TopFragment fragment = new TopFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.top_fragment, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no arguments no adapter is set, and the list stays empty.
        if (getArguments() != null) {
            // Declared final so the click listener reads the same details the adapter was built
            // from.
            final UserDetails userDetails = getArguments().getParcelable("userDetails");
            adapter = new TopRecyAdapter(userDetails.getTopanswers());
            topRecy.setAdapter(adapter);
            topRecy.setLayoutManager(new LinearLayoutManager(getContext()));
            adapter.setOnClickListener(new TopRecyAdapter.OnClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // Only the exact string 1 blocks opening; any other ispost value, such as 0,
                    // goes to the detail screen.
                    if (userDetails.getTopanswers().get(position).getIspost().equals("1")) {
                        Toast.makeText(getContext(), "专栏文章暂时无法查看", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(getContext(), DetailActivity.class);
                        intent.putExtra("link", userDetails.getTopanswers().get(position).getLink());
                        intent.putExtra("title", userDetails.getTopanswers().get(position).getTitle());
                        intent.putExtra("vote",userDetails.getTopanswers().get(position).getAgree() );
                        intent.putExtra("authorname", userDetails.getName());
                        intent.putExtra("avatar", userDetails.getAvatar());
                        // Here post is never 1, because that case took the toast branch;
                        // CollectFragment sends a as this extra instead.
                        intent.putExtra("post", userDetails.getTopanswers().get(position).getIspost());
                        startActivity(intent);
                    }
                }
            });
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears topRecy once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
