/*
 * Checks the user-type screen that binds a signed-in account to a child by activation code or to a
 * teacher record by name. Each test launches the screen with a signIn intent, submits the form,
 * and checks the started home, the toast, the current student stored on the device or the stub
 * server's account row. The back test confirms the sign-out dialog and checks the session has
 * ended.
 */
package com.welrora.app.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.welrora.app.R;
import com.welrora.app.ServerTestBase;
import com.welrora.app.TabbarActivity;
import com.welrora.app.UnityMainActivity;
import com.welrora.app.logic.LogicService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** "I am a parent" and "I am a teacher": binding reaches the home, and the server holds the binding. */
@RunWith(RobolectricTestRunner.class)
public class BindTest extends ServerTestBase {

    @Test
    public void parentBindsChildByActivationCode() throws Exception {
        UserTypeActivity userType = launch(signIn("13800000003", "parent123"), UserTypeActivity.class);
        type(userType, R.id.et_user_type_student_name, "LH1002");
        click(userType, R.id.btn_valid);
        assertEquals(TabbarActivity.class.getName(), awaitStarted(userType).getComponent().getClassName());
        // A parent binding lands on the parent home and stores student 1002 as the current child
        // on the device.
        assertEquals(1002, LogicService.accountManager().loadCurrentStudentId());
        assertTrue(server.find("accounts", "mobile", "13800000003").get("children").toString().contains("1002"));
    }

    @Test
    public void teacherBindsByName() throws Exception {
        UserTypeActivity userType = launch(signIn("13800000004", "teacher123"), UserTypeActivity.class);
        // The teacher option is chosen before typing into the teacher name field.
        click(userType, R.id.tv_iam_teacher);
        type(userType, R.id.et_user_type_teacher_name, "陈刚");
        click(userType, R.id.btn_valid);
        assertEquals(UnityMainActivity.class.getName(), awaitStarted(userType).getComponent().getClassName());
        // The server now links the account to teacher id 2.
        assertEquals(2, server.find("accounts", "mobile", "13800000004").get("teacher_id").getAsInt());
    }

    @Test
    public void emptyTeacherNameIsRefused() throws Exception {
        UserTypeActivity userType = launch(signIn("13800000004", "teacher123"), UserTypeActivity.class);
        click(userType, R.id.tv_iam_teacher);
        click(userType, R.id.btn_valid);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // The stub's request log holds no teacher check, so an empty name is refused on the device
        // before any request.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("/teacher/check")));
    }

    @Test
    public void unknownActivationCodeShowsServerMessage() throws Exception {
        UserTypeActivity userType = launch(signIn("13800000003", "parent123"), UserTypeActivity.class);
        type(userType, R.id.et_user_type_student_name, "NOPE99");
        click(userType, R.id.btn_valid);
        // showedToast matches any toast shown so far, not only the latest.
        await(() -> ShadowToast.showedToast("激活码无效") ? true : null);
    }

    @Test
    public void backFromBindingSignsOutToTheSplash() throws Exception {
        UserTypeActivity userType = launch(signIn("13800000003", "parent123"), UserTypeActivity.class);
        userType.onBackPressed();
        // Back raises a confirm dialog; idling the looper lets it show before it is fetched.
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = awaitStarted(userType);
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Confirming signs out and returns to the splash.
        assertTrue(!LogicService.accountManager().isLoggedIn());
    }
}
