/*
 * Drives the profile screen through real views against a stub server, checking the nickname and
 * sex edits, the avatar upload from the album, and a save with no birthday chosen. Each test opens
 * the screen by its route, takes the started activity from TestLogin, taps views, and then polls
 * with TestLogin.settle until the server store shows the change. The two helpers walk a dialog's
 * view tree, because the input dialog's field and button are found by type and by text rather than
 * by id.
 */
package com.belbevik.component_users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.stubserver.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/** The profile, opened from the me tab's header (/my/info). */
@RunWith(RobolectricTestRunner.class)
public class UserInfoAtyTest {

    /**
     * Started and reset before every test; its store is read afterwards to see what the app
     * actually sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The store is reset before logging in, so a nickname or avatar saved by one test is not
        // what the next test sees.
        server = StubServer.start();
        server.reset();
        TestLogin.logIn("13800000001", "test1234");
    }

    /**
     * Depth-first search in pre-order that returns the first EditText under view, or null when
     * none exists; the input dialog's field is reached this way because it is looked up by type,
     * not by id.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) view).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Same walk as findEdit, matched on exact text; contentEquals compares a CharSequence by
     * content, so a styled label still matches, and a ViewGroup that is itself a TextView is
     * checked before its children.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = findText(((ViewGroup) view).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void profileEditIsSavedAndShown() throws Exception {
        AtyIntent.toAty("/my/info");
        Activity activity = TestLogin.next();
        TextView nickname = activity.findViewById(R.id.txt_nickname);
        assertEquals("测试用户", nickname.getText().toString());

        // Tapping the nickname shows a DialogFragment tagged "input"; the pause lets the fragment
        // commit before it is looked up, and findFragmentByTag would return null without it.
        nickname.performClick();
        TestLogin.pause();
        Dialog input = ((DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("input")).getDialog();
        EditText edit = findEdit(input.getWindow().getDecorView());
        edit.setText("一二三四五六七八九十一二三四五六七八");   // 18 characters: the field keeps 16
        assertEquals(16, edit.getText().length());
        // A valid name replaces the over-long text so that confirming stores a known value.
        edit.setText("新的昵称");
        findText(input.getWindow().getDecorView(), "确定").performClick();
        TestLogin.pause();
        // At this point only the label has changed; the server is not updated until the title-bar
        // save.
        assertEquals("新的昵称", nickname.getText().toString());

        activity.findViewById(R.id.txt_sex).performClick();
        TestLogin.pause();
        // getLatestDialog is the sex picker that the previous tap opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_female).performClick();

        activity.findViewById(R.id.txt_right).performClick();   // 保存 in the title bar
        // Saving goes over the network and off the test thread, so the store is polled until the
        // nickname arrives before any assertion runs.
        TestLogin.settle(() -> "新的昵称".equals(server.getStore().userById(1001).getNickname()));
        assertEquals("新的昵称", server.getStore().userById(1001).getNickname());
        // The sex is kept in the user's extra JSON under "sex", not as a field of the user.
        assertEquals("女", server.getStore().userById(1001).getExtra().get("sex").getAsString());
        assertTrue(TestLogin.texts(activity.getWindow().getDecorView()).contains("新的昵称"));
    }

    @Test
    public void avatarPickedFromAlbumIsUploadedAndKept() throws Exception {
        // The same permissions are granted on both the Robolectric application and the context
        // Utils.getApp returns, so a check made against either one passes.
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        shadowOf(com.blankj.utilcode.util.Utils.getApp()).grantPermissions(storage);
        AtyIntent.toAty("/my/info");
        Activity activity = TestLogin.next();
        // A real 600x400 JPEG is written to the cache so the Uri handed back as the album result
        // points at an image that can be decoded and uploaded.
        File picked = new File(activity.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        activity.findViewById(R.id.layout_header).performClick();
        TestLogin.pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_picture).performClick();   // 从相册选择
        // The chooser starts the album for a result after the tap, so the test waits until that
        // request is recorded.
        TestLogin.settle(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        // The gallery answer is simulated by returning RESULT_OK with the file Uri to the exact
        // request the activity made.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // All three conditions must hold, so the wait ends only after the upload finished and the
        // in-memory user was updated, not just after the server stored a path.
        TestLogin.settle(() -> server.getStore().userById(1001).getAvatar() != null
                && server.getStore().userById(1001).getAvatar().contains("/uploads/")
                && server.getStore().userById(1001).getAvatar().equals(BaseApp.getInstance().getUserEntity().getAvatar()));
        String avatar = server.getStore().userById(1001).getAvatar();
        assertTrue(avatar, avatar.contains("/uploads/"));
        assertEquals("修改成功", TestLogin.toast());
        assertEquals(avatar, BaseApp.getInstance().getUserEntity().getAvatar());
        // The avatar must match in the server store, in memory and in the Room user table.
        assertEquals(avatar, UserDatabase.getInstance().getUserDao().queryUser().getAvatar());
    }

    @Test
    public void saveWithoutBirthdayLeavesItEmpty() throws Exception {
        // Logging in again replaces the default account for this test only.
        TestLogin.logIn("13800000002", "test5678");   // 1002 has no birthday
        AtyIntent.toAty("/my/info");
        Activity activity = TestLogin.next();
        activity.findViewById(R.id.txt_right).performClick();   // 保存 without picking a date
        TestLogin.settle(() -> "保存成功".equals(TestLogin.toast()));
        assertEquals("保存成功", TestLogin.toast());
        // An unset birthday is expected as an empty string in the server extra and in the local
        // entity, not as null.
        assertEquals("", server.getStore().userById(1002).getExtra().get("birthday").getAsString());
        assertEquals("", BaseApp.getInstance().getUserEntity().getBirthday());
    }
}
