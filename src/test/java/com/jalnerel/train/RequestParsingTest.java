/*
 * Tests HttpUtils.request and the address screen against a StubServerRule. The rule answers each
 * request from the data files under src/test/resources/server/common and logs each request as a
 * JSON-like line. The request helper sends one call through HttpUtils and then waits until the
 * Outcome callback has recorded something, so every assertion sees a finished call. The first test
 * covers four cases: a reply parsed into WalletResult, the same reply asked for as a JSONObject, a
 * refusal reported through onResponseError, and an unreadable reply reported through
 * onRequestError. The second test drives AddressEditActivity in modify mode, where a rejected
 * phone sends nothing and a corrected one goes out as a JSON body with an empty form.
 */
package com.jalnerel.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Request;
import com.jalnerel.train.app.MyApplication;
import com.jalnerel.train.model.personal.MyAddressBean;
import com.jalnerel.train.model.wallet.WalletResult;
import com.jalnerel.train.net.HttpUtils;
import com.jalnerel.train.net.RequestCallBack;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.testing.Wait;
import com.jalnerel.train.ui.activity.AddressEditActivity;

import org.json.JSONObject;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * net/request/BaseVolleyRequest against the server stand-in: a reply parsed into the caller's
 * model class, a server error and an unreadable reply through net/HttpUtils, and the params
 * sent as a form or the JSON body that the address screen sends.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestParsingTest {

    /**
     * One stub server is set up for the whole class, and both tests read their requests back from
     * its log.
     */
    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/common");

    /** What a RequestCallBack was told, as "success", "error STATUS MESSAGE" or "failed". */
    static class Outcome<T> implements RequestCallBack<T> {
        /**
         * Holds the callbacks in the order they arrived. Tests compare the list's toString, such
         * as "[success]" or "[error 0 余额不足]", so any extra or different callback fails the
         * comparison.
         */
        final List<String> calls = new ArrayList<>();
        /**
         * Only onSuccess sets this, so after an error or a failure it stays null.
         */
        T result;

        @Override
        public void onSuccess(T response) {
            result = response;
            calls.add("success");
        }

        @Override
        public void onResponseError(int status, String errMsg) {
            calls.add("error " + status + " " + errMsg);
        }

        @Override
        public void onRequestError(String errorMsg) {
            calls.add("failed");
        }
    }

    /**
     * Returns once the first callback is recorded. Tests may then read calls, result and the
     * server log without further waiting.
     */
    private static <T> Outcome<T> request(int method, String url, Map<String, String> params, Class<T> clazz)
            throws Exception {
        final Outcome<T> outcome = new Outcome<>();
        HttpUtils.request(method, url, params, clazz, outcome);
        // Without this wait the reply would arrive on another turn, after the assertions had
        // already run against an empty list.
        Wait.until(() -> !outcome.calls.isEmpty());
        return outcome;
    }

    @Test
    public void repliesAreParsedIntoTheModelOrReportedAsErrors() throws Exception {
        // The token set here is the one the server log must show: it goes into the GET query here,
        // and both into the query and the form of the POST below.
        MyApplication.getApplication().setToken("tk1");
        Map<String, String> query = new HashMap<>();
        query.put("page", "2");
        Outcome<WalletResult> wallet = request(Request.Method.GET, "https://www.service.example/v_future/v1/user/account",
                query, WalletResult.class);
        assertEquals("[success]", wallet.calls.toString());
        assertEquals(1250L, wallet.result.data.balance);
        assertEquals(1, wallet.result.data.pay_password);
        // Takes the first logged request whose line contains "user/account". For a GET, the params
        // and the token both appear in the query text.
        String get = server.requests("user/account").get(0);
        assertTrue(get, get.contains("\"method\":\"GET\"") && get.contains("page=2") && get.contains("token=tk1"));

        // the raw form of the same reply: the callback gets its "data" object
        Outcome<JSONObject> raw = request(Request.Method.POST, "https://www.service.example/v_future/v1/user/account",
                null, JSONObject.class);
        // The same URL as the GET above, so the balance of 1250 shows that a JSONObject caller
        // gets the reply's "data" object itself.
        assertEquals(1250L, raw.result.getLong("balance"));

        Map<String, String> form = new HashMap<>();
        form.put("amount", "114");
        Outcome<WalletResult> refused = request(Request.Method.POST,
                "https://www.wallet-service.example/v_future/v1/payment/withdraw/apply", form, WalletResult.class);
        // The refusal arrives as status 0 with the server's message, and the next line checks that
        // the same message was shown as a toast.
        assertEquals("[error 0 余额不足]", refused.calls.toString());
        assertTrue(ShadowToast.showedToast("余额不足"));
        String post = server.requests("withdraw/apply").get(0);
        // For this POST the query holds only the token, while the form holds both amount 114 and
        // the token again.
        assertTrue(post, post.contains("\"query\":\"token=tk1\"")
                && post.contains("\"form\":{") && post.contains("\"amount\":\"114\"") && post.contains("\"token\":\"tk1\""));

        Outcome<WalletResult> broken = request(Request.Method.GET, "https://www.service.example/v_future/v1/user/broken",
                null, WalletResult.class);
        // A reply that cannot be parsed gives a single "failed" callback, with neither success nor
        // error before it.
        assertEquals("[failed]", broken.calls.toString());
    }

    @Test
    public void addressScreenChecksThePhoneAndSendsTheAddressAsAJsonBody() throws Exception {
        MyAddressBean address = new MyAddressBean();
        address.id = 7;
        address.receiver = "张三";
        // This number is refused by the screen when saving (the toast is checked below), so the
        // first save must send nothing.
        address.phone = "12812345678";
        address.province = "四川省";
        address.city = "成都市";
        address.county = "武侯区";
        address.street = "人民南路四段一号";
        // Modify mode, given the bean as an extra, fills the form from it, including id 7, which
        // the sent body must carry.
        AddressEditActivity screen = Robolectric.buildActivity(AddressEditActivity.class, new Intent()
                .putExtra(AddressEditActivity.ADDRESS_INFO_MODE_KEY, AddressEditActivity.AddressInfoMode.MODIFY)
                .putExtra(AddressEditActivity.ADDRESS_BEAN_KEY, address)).setup().get();
        click(screen, R.id.saveBt);
        assertTrue(ShadowToast.showedToast("请输入正确的联系电话"));

        click(screen, R.id.phoneLayout);
        // Tapping the phone row starts a screen for result. The test answers in that screen's
        // place with RESULT_OK and the new number in "content".
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("content", "13912345678"));
        click(screen, R.id.saveBt);
        Wait.until(() -> ShadowToast.showedToast("保存成功"));
        List<String> sent = server.requests("v2/user/address");
        assertEquals(1, sent.size());
        // The address travels as a JSON string inside the body, which is why its quotes appear
        // escaped in the log, while the form stays {}. The size check of 1 confirms that the
        // first, refused save sent nothing.
        assertTrue(sent.get(0), sent.get(0).contains("\"method\":\"POST\"") && sent.get(0).contains("\"form\":{}")
                && sent.get(0).contains("\\\"phone\\\":\\\"13912345678\\\"") && sent.get(0).contains("\\\"id\\\":7"));
    }

    private static void click(Activity screen, int id) {
        // the screen drops a click that comes within half a second of the one before
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // Runs whatever the clock advance made due before the tap, so that the tap lands on a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        Views.tap(screen.findViewById(id));
    }
}
