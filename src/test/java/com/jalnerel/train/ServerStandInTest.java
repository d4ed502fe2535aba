package com.jalnerel.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.LoginActivity;
import com.jalnerel.train.ui.activity.RegisterActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The app's own https request reaches the server stand-in through the JVM's proxy setting,
 * the reply of its data file is what the app shows, the log holds what was sent, and a request
 * with no data file comes back as an error that the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStandInTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/login");

    private LoginActivity login(String phone) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret");
        Views.tap(activity.findViewById(R.id.tv_login));
        return activity;
    }

    @Test
    public void httpsLoginIsAnsweredFromTheDataFileAndLogged() throws Exception {
        login("13800000000");
        Wait.until(() -> ShadowToast.showedToast("登录成功"));
        assertEquals("stub-token", MyApplication.getApplication().getToken());
        List<String> sent = server.requests("a=login2");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("\"scheme\":\"https\""));
        assertTrue(sent.get(0).contains("\"phone\":\"13800000000\""));
    }

    @Test
    public void aRequestWithNoDataFileShowsTheStandInsError() throws Exception {
        // the SMS code request has no data file here
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra("tag", "register")).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText("13800000000");
        Views.tap(register.findViewById(R.id.tv_get_code));
        Wait.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("no stub data for"));
    }
}
