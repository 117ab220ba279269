/*
 * Lists the collected posts stored by DbUtil in a RecyclerView, in the reverse of the order that
 * read returns them. Tapping a row opens DetailActivity with that row's fields under request code
 * 1, and a result of 2 reloads the list. A long press asks for confirmation, deletes the rows with
 * that url and reloads. It calls DbUtil's static read and delete directly, so the database handle
 * must already be open.
 */
package com.demo.myzhihu.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.demo.myzhihu.DetailActivity;
import com.demo.myzhihu.R;
import com.demo.myzhihu.adapter.CollectRecyAdapter;
import com.demo.myzhihu.db.DbUtil;
import com.demo.myzhihu.modle.DbModel;

import java.util.ArrayList;
import java.util.List;

public class CollectFragment extends Fragment {
    CollectRecyAdapter adapter;
    @Bind(R.id.collect_recy)
    RecyclerView collectRecy;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.collect_fragment, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Logs the list size before doAdapter fills the list, so a fresh fragment prints 0.
        Log.i("dbModels", String.valueOf(dbModels.size()));
        doAdapter();

    }

    /**
     * The adapter and both click listeners share this list; adapter positions index into it, so it
     * must match what the adapter shows.
     */
    List<DbModel> dbModels = new ArrayList<>();

    /**
     * Rebuilds the list in place and swaps in a new adapter; rows A, B, C from read become C, B,
     * A.
     */
    private void doAdapter() {
        dbModels.clear();

        for (int i = DbUtil.read().size() - 1; i >= 0; i--) {
            dbModels.add(DbUtil.read().get(i));
        }
        adapter = new CollectRecyAdapter(dbModels);

        collectRecy.setAdapter(adapter);
        collectRecy.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnClickListener(new CollectRecyAdapter.OnClickListener() {
            @Override
            public void onClick(View v, int position) {
                Intent intent = new Intent(getContext(), DetailActivity.class);
                intent.putExtra("authorname", dbModels.get(position).getAuthorname());
                intent.putExtra("title", dbModels.get(position).getTitle());
                intent.putExtra("vote", dbModels.get(position).getVote());
                intent.putExtra("authorhash", dbModels.get(position).getAuthorhash());
                intent.putExtra("avatar", dbModels.get(position).getAvatar());
                // The stored url is sent under the key link, and post is set to a fixed marker.
                intent.putExtra("link", dbModels.get(position).getUrl());
                intent.putExtra("post", "a");
                startActivityForResult(intent, 1);
            }
        });
        adapter.setOnLongClickListener(new CollectRecyAdapter.OnLongClickListener() {
            @Override
            public void longClick(View v, final int position) {
                // Deletes by url, which removes every saved copy of that post, then doAdapter
                // reloads so the positions stay in step with the table.
                AlertDialog dialog = new AlertDialog.Builder(getContext()).setMessage("确认删除?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                DbUtil.delete(dbModels.get(position).getUrl());
                                Toast.makeText(getContext(), "已删除!", Toast.LENGTH_SHORT).show();
                                doAdapter();
                            }
                        }).setNegativeButton("取消", null).create();
                dialog.show();
            }
        });
    }

    /**
     * In this callback a reload happens only for request 1 with result 2; any other result leaves
     * the list as it is.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == 2) {
                    doAdapter();
                }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears collectRecy once the view is gone.
        ButterKnife.unbind(this);
    }
}
