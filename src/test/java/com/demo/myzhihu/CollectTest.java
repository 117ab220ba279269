/*
 * Drives SetActivity through Robolectric to check the collections page and the notes page. Before
 * each test the database is emptied and refilled with exactly two entries, OLD and NEW, so every
 * count and row position below is known in advance. The tests check newest-first order, deletion
 * by long press, and opening an entry in DetailActivity and removing it there. Row, text, dialog
 * and detail helpers are shared with AnswerTest.
 */
package com.demo.myzhihu;

import static com.demo.myzhihu.AnswerTest.TODAY;
import static com.demo.myzhihu.AnswerTest.confirm;
import static com.demo.myzhihu.AnswerTest.html;
import static com.demo.myzhihu.AnswerTest.openDetail;
import static com.demo.myzhihu.AnswerTest.row;
import static com.demo.myzhihu.AnswerTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.demo.myzhihu.db.DbUtil;
import com.demo.myzhihu.modle.DbModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** SetActivity with CollectFragment (drawer row 0), and the notes (drawer row 3). */
@RunWith(RobolectricTestRunner.class)
public class CollectTest {
    /**
     * Both paths are built from TODAY. The ids differ ("00"/"007" against "01"/"017"), so each is
     * a distinct URL key for DbUtil, and the detail page fetched for NEW can be recognised by its
     * answer id.
     */
    static final String OLD = "/question/" + TODAY + "00/answer/" + TODAY + "007";
    static final String NEW = "/question/" + TODAY + "01/answer/" + TODAY + "017";

    @Before
    public void setUp() {
        Wait.useStandIn();
        // Deleting every row by its URL first keeps the counts exact whatever earlier tests left
        // behind. NEW is saved second and carries the later time string.
        for (DbModel m : DbUtil.read()) {
            DbUtil.delete(m.getUrl());
        }
        DbUtil.save("张三", "旧的收藏", "100", "a1b2c3d4e5f60718", "http://api.kanzhihu.com/avatar-a1b2c3d4e5f60718.png", OLD, "2024/01/01 10:00");
        DbUtil.save("李四", "新的收藏", "200", "b2c3d4e5f6071829", "http://api.kanzhihu.com/avatar-b2c3d4e5f6071829.png", NEW, "2024/01/02 10:00");
    }

    /** As MainActivity's drawer row sends it. */
    static SetActivity openSet(int position) {
        // The "position" extra selects the page: 0 shows the collections and 3 shows the notes, as
        // the tests below check.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SetActivity.class).putExtra("position", position);
        return Robolectric.buildActivity(SetActivity.class, i).setup().get();
    }

    @Test
    public void collectionsShowNewestFirstAndLongPressDeletes() {
        SetActivity s = openSet(0);
        assertEquals("我的收藏", ((Toolbar) s.findViewById(R.id.set_tool)).getTitle().toString());
        RecyclerView list = s.findViewById(R.id.collect_recy);
        assertEquals("新的收藏", text(row(list, 0), R.id.collect_item_title));
        assertEquals("旧的收藏", text(row(list, 1), R.id.collect_item_title));
        assertEquals(2, list.getAdapter().getItemCount());

        // Long-pressing row 1 (OLD) and confirming removes OLD from the database at once. The
        // adapter count is polled because the list may refresh later, and afterwards NEW is left
        // at row 0.
        row(list, 1).performLongClick();
        confirm("确认删除?");
        List<DbModel> left = DbUtil.read();
        assertEquals(1, left.size());
        assertEquals(NEW, left.get(0).getUrl());
        assertEquals("已删除!", ShadowToast.getTextOfLatestToast());
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("新的收藏", text(row(list, 0), R.id.collect_item_title));
    }

    @Test
    public void tapOpensTheSavedLinkAndTheListFollowsOnReturn() {
        SetActivity s = openSet(0);
        RecyclerView list = s.findViewById(R.id.collect_recy);
        row(list, 0).performClick();
        // The row starts DetailActivity for a result, so the request is read from the shadow's
        // started-for-result queue.
        Intent i = shadowOf(s).getNextStartedActivityForResult().intent;
        assertEquals(DetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(NEW, i.getStringExtra("link"));
        assertEquals("新的收藏", i.getStringExtra("title"));
        assertEquals("a", i.getStringExtra("post"));

        DetailActivity d = openDetail(i);
        assertTrue(html(d.detailWeb).contains("回答 " + TODAY + "017")); // fetched from the saved link
        // NEW is already saved, so the collect item deletes it and shows the same toast as a
        // long-press delete.
        d.detailTool.getMenu().performIdentifierAction(R.id.collect, 0); // already collected: removes it
        assertEquals("已删除!", ShadowToast.getTextOfLatestToast());
        d.finish();
        // Hands the detail's result code and intent back to SetActivity by hand. After that the
        // list is expected to drop to one row, holding OLD.
        shadowOf(s).receiveResult(i, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("旧的收藏", text(row(list, 0), R.id.collect_item_title));
    }

    @Test
    public void notesPageShowsTheExplanations() {
        SetActivity s = openSet(3);
        assertEquals("相关说明", ((Toolbar) s.findViewById(R.id.set_tool)).getTitle().toString());
        TextView notes = s.findViewById(R.id.set_text);
        // On the notes page the text view is shown and the fragment frame is hidden.
        assertEquals(View.VISIBLE, notes.getVisibility());
        assertTrue(notes.getText().toString().contains("收藏的内容保存在本机上"));
        assertEquals(View.GONE, s.findViewById(R.id.set_frame).getVisibility());
    }
}
