/*
 * Robolectric tests that drive the publish form, category picker, map picker, booking, order
 * details, video recorder, evaluation and offer screens against a NeedsServer copy named "rules".
 * Each test checks that a bad input or a refused step is stopped, usually by a toast and by no
 * request reaching the server, or that the right request does go out. Screens are opened through
 * the statically imported helpers, and `until` waits for their asynchronous loads. Requests are
 * then read back with server.sent and matched with sentForm. openOrder rewrites the detail answer
 * before opening, so one order id, 41, can be shown in several states.
 */
package com.jalnerel.train.needs;

import static com.jalnerel.train.needs.NeedsServer.sentForm;
import static com.jalnerel.train.needs.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.location.AMapLocationClient;
import com.jalnerel.train.R;
import com.jalnerel.train.map.ui.SiteMapActivity;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.ui.activity.CategorySelectActivity;
import com.jalnerel.train.ui.activity.OrdersDetailsActivity;
import com.jalnerel.train.ui.activity.OrdersEvaluateActivity;
import com.jalnerel.train.ui.activity.OrdersOfferListActivity;
import com.jalnerel.train.ui.activity.OrdersRateActivity;
import com.jalnerel.train.ui.activity.PaymentActivity;
import com.jalnerel.train.ui.activity.SendNeedsActivity;
import com.jalnerel.train.ui.activity.ServiceDetailsActivity;
import com.jalnerel.train.ui.activity.VideoRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The rules and error paths that the demand, order and map jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class NeedsRulesTest {

    /**
     * One server, and its one copied directory, serves every test in the class, so a state written
     * by serve stays in place for later tests until it is overwritten again.
     */
    @ClassRule
    public static NeedsServer server = new NeedsServer("rules");

    @Before
    public void before() {
        moveClockOn();
    }

    @After
    public void after() {
        settle();
    }

    /**
     * Opens the form for category 3 as a plain demand. It then waits for the template container to
     * hold six rows, so that later taps and typing find the loaded fields rather than an empty
     * container.
     */
    static SendNeedsActivity openPublishForm() throws Exception {
        final SendNeedsActivity send = open(SendNeedsActivity.class, new Intent()
                .putExtra(SendNeedsActivity.SEND_PARAM_CATEGORY_ID_KEY, 3)
                .putExtra(SendNeedsActivity.SEND_TYPE_KEY, SendNeedsActivity.SendType.NEEDS));
        until(() -> ((ViewGroup) send.findViewById(R.id.templateContainerLayout)).getChildCount() == 6);
        return send;
    }

    /**
     * The detail endpoint is pointed at the state file before the activity starts, so the first
     * fetch already answers in that state. The wait for the order number text shows that the
     * answer for id 41 has been drawn.
     */
    static OrdersDetailsActivity openOrder(String state) throws Exception {
        server.serve("v_future/v1/demand/detail", state);
        final OrdersDetailsActivity order = open(OrdersDetailsActivity.class, new Intent().putExtra("id", 41));
        until(() -> shows(order, "订单编号：D0041"));
        return order;
    }

    @Test
    public void atMostSixCategoriesAreChosen() throws Exception {
        // The picker starts with an empty selection list, so each of the tapped titles below is a
        // fresh choice.
        final CategorySelectActivity select = open(CategorySelectActivity.class, new Intent()
                .putExtra(CategorySelectActivity.MORE_CATEGORY_TYPE_KEY, CategorySelectActivity.MoreCategoryType.SELECT_CATEGORY)
                .putExtra(CategorySelectActivity.MORE_CATEGORY_PARAM_TYPE_KEY, CategorySelectActivity.PARAM_SELECT_CATEGORY)
                .putParcelableArrayListExtra(CategorySelectActivity.MORE_CATEGORY_SELECT_RESULT_DATA_KEY, new java.util.ArrayList<android.os.Parcelable>()));
        until(() -> shows(select, "Oil"));
        // Seven titles are tapped, one more than the cap, so the seventh, Tyre, is the one that
        // must be refused and left unchecked.
        for (String title : new String[]{"Paint", "Glass", "Dent", "Wash", "Engine", "Brake", "Tyre"}) {
            tap(checkBox(select, title));
        }
        assertTrue(ShadowToast.showedToast("最多选择6项"));
        assertFalse(checkBox(select, "Tyre").isChecked());
        // Leaving with back is what hands the selection to the caller. The result must hold the
        // six accepted choices.
        select.onBackPressed();
        Intent result = shadowOf(select).getResultIntent();
        assertEquals(6, result.getParcelableArrayListExtra(CategorySelectActivity.MORE_CATEGORY_SELECT_RESULT_DATA_KEY).size());
        // The default passed here is true, so the check fails both when the flag is missing and
        // when it is true.
        assertFalse(result.getBooleanExtra("is_all", true));
    }

    @Test
    public void thePublishFormRefusesAnEmptyPriceAndAZeroFixedPrice() throws Exception {
        SendNeedsActivity send = openPublishForm();
        // The send button starts disabled before any price is entered.
        assertFalse(send.findViewById(R.id.sendBtTV).isEnabled());
        tap(send, "Fixed");
        type(send, "Price", "0");
        // Sending a fixed price of 0 only raises the toast; the create endpoint must have logged
        // nothing.
        tap(send, R.id.sendBtTV);
        assertTrue(ShadowToast.showedToast("一口价价格不能为0"));
        assertTrue(server.sent("/v_future/v1/demand/create").isEmpty());
        type(send, "Price", "30000000");   // 3,000,000,000 cents: more than an int holds
        assertTrue(ShadowToast.showedToast("输入金额过大"));
        // After the oversized amount is typed the button stays disabled, so the form cannot be
        // sent with it.
        assertFalse(send.findViewById(R.id.sendBtTV).isEnabled());
    }

    @Test
    public void aRefusedCameraPermissionOpensNoPicker() throws Exception {
        SendNeedsActivity send = openPublishForm();
        tap(send, "添加");
        // Tapping add asks for a permission; this request's code and permissions are replayed
        // below as if the user had answered.
        ShadowActivity.PermissionsRequest request = shadowOf(send).getLastRequestedPermission();
        // A denial while the rationale should still be shown only gives the toast.
        shadowOf(send.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        send.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.showedToast("相机权限被拒绝，无法拍照或者录像"));

        // A second denial without the rationale flag leads to a dialog. Confirming it sends the
        // user to the app's details settings.
        shadowOf(send.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        send.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        confirm();
        nextWith(send, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Drains every remaining started intent. None may name a component, so no picker or camera
        // activity was started.
        for (Intent started = next(send); started != null; started = next(send)) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void aPlaceWithNoKnownAddressIsNotPicked() throws Exception {
        // These system properties feed the location client a fixed position of 10, 10, at which
        // the search engine answers with an error toast.
        System.setProperty(AMapLocationClient.LAT_PROPERTY, "10.0");
        System.setProperty(AMapLocationClient.LNG_PROPERTY, "10.0");
        try {
            final SiteMapActivity site = open(SiteMapActivity.class, new Intent().putExtra(SiteMapActivity.MODE_KEY, SiteMapActivity.MAP_MODE_SELECT));
            until(() -> ShadowToast.showedToast("引擎返回数据异常"));
            // Confirming without a resolved address must fail with a toast and close the map with
            // RESULT_CANCELED.
            tap(site, R.id.tv_bar_right);
            assertTrue(ShadowToast.showedToast("位置选取失败") && site.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(site).getResultCode());
        } finally {
            System.clearProperty(AMapLocationClient.LAT_PROPERTY);
            System.clearProperty(AMapLocationClient.LNG_PROPERTY);
        }
    }

    @Test
    public void aBookingPaidOfflineTellsTheServerWhichDemand() throws Exception {
        // Books service 81. Its confirm button opens the publish form in booking mode, which is
        // why the form shows the book-this-provider text next to the price.
        final ServiceDetailsActivity service = open(ServiceDetailsActivity.class, new Intent().putExtra("type_key", 0).putExtra("id_key", 81));
        until(() -> shows(service, "Car painting"));
        tap(service, R.id.tv_ensure);
        final SendNeedsActivity send = openNext(service, SendNeedsActivity.class);
        until(() -> shows(send, "确定约TA") && shows(send, "Price"));
        tap(send, R.id.sendBtTV);
        // Sending shows a choice dialog, and tv_below is the offline option that is tapped next.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_below) != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_below));
        until(() -> !server.sent("/v_future/v1/demand/payment/single").isEmpty());
        // The expected demand_id is 61, not the service id 81 from the intent.
        assertTrue(sentForm(server.sent("/v_future/v1/demand/payment/single").get(0), "demand_id", "61"));
        until(() -> Views.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "约单成功"));
        confirm();
        // After the success dialog is confirmed, the form finishes and reports send_success to its
        // caller.
        assertTrue(send.isFinishing() && shadowOf(send).getResultIntent().getBooleanExtra("send_success", false));
    }

    @Test
    public void eachOrderStateOffersItsAction() throws Exception {
        // State order-3: the main action posts status/start with no confirmation step.
        tap(openOrder("order-3"), R.id.ll_ensure);
        until(() -> !server.sent("/v_future/v1/demand/status/start").isEmpty());

        // State order-53: the same button asks for confirmation first, then posts status/complete.
        tap(openOrder("order-53"), R.id.ll_ensure);
        confirm();
        until(() -> !server.sent("/v_future/v1/demand/status/complete").isEmpty());

        // State order-2: cancelling through the menu needs confirmation. The price-difference row
        // opens payment in PAY_DIFFER mode.
        OrdersDetailsActivity open = openOrder("order-2");
        menu(open, R.id.cancelMenu);
        confirm();
        until(() -> !server.sent("/v_future/v1/user/demand/cancel").isEmpty());
        tap(open, R.id.ll_price_dif);
        assertEquals(PaymentActivity.PAY_FROM.PAY_DIFFER, openNext(open, PaymentActivity.class).getIntent().getSerializableExtra(PaymentActivity.PAY_TYPE_KEY));

        // State order-0: the cancel item is hidden, and a confirmed delete finishes the screen
        // with delete set to 1.
        final OrdersDetailsActivity closed = openOrder("order-0");
        assertFalse(((android.support.v7.widget.Toolbar) closed.findViewById(R.id.commonToolBar)).getMenu().findItem(R.id.cancelMenu).isVisible());
        menu(closed, R.id.deleteMenu);
        confirm();
        until(() -> closed.isFinishing());
        assertEquals(1, shadowOf(closed).getResultIntent().getIntExtra("delete", 0));
        // Both status posts must carry demand_id 41, the id every openOrder call opens.
        for (String path : new String[]{"status/start", "status/complete"}) {
            assertTrue(path, sentForm(server.sent("/v_future/v1/demand/" + path).get(0), "demand_id", "41"));
        }
    }

    @Test
    public void aVideoTakeIsKeptFromFiveSeconds() throws Exception {
        // Each pass holds the record button for the given time on the main looper. The complete
        // button may only appear when the hold passes 5000 ms, so 4500 ms is refused and 5500 ms
        // is kept. The refusal leaves the too-short toast checked after the loop.
        backCamera();
        OrdersRateActivity rate = open(OrdersRateActivity.class, new Intent().putExtra(OrdersRateActivity.ID_KEY, 41).putExtra("role", 1));
        for (int millis : new int[]{4500, 5500}) {
            tap(rate, "录制视频");
            VideoRecordActivity recorder = openNext(rate, VideoRecordActivity.class);
            recorder.surfaceCreated(((SurfaceView) recorder.findViewById(R.id.surfaceview)).getHolder());
            View start = recorder.findViewById(R.id.iv_start);
            start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            start.dispatchTouchEvent(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 0, 0, 0));
            assertEquals(millis + " ms", millis > 5000, recorder.findViewById(R.id.iv_complete).isShown());
        }
        assertTrue(ShadowToast.showedToast("视频长度不能小于5秒哦"));
    }

    @Test
    public void anEvaluationNeedsALevelAndThreeRatings() throws Exception {
        OrdersEvaluateActivity evaluate = open(OrdersEvaluateActivity.class, new Intent().putExtra("id", 42).putExtra("type", 2));
        // Confirming with no level chosen is refused first. After the middle level is picked, the
        // still-zero star ratings are refused. Neither attempt may reach the comment endpoint.
        tap(evaluate, R.id.tv_ensure);
        assertTrue(ShadowToast.showedToast("请选择评价等级"));
        tap(evaluate, "中评");
        tap(evaluate, R.id.tv_ensure);
        assertTrue(ShadowToast.showedToast("评星不能为0哦"));
        assertTrue(server.sent("/v_future/v1/demand/comment").isEmpty());
    }

    @Test
    public void anOrderThatMustBePaidOnlineOffersNoOfflinePayment() throws Exception {
        // With online set to 1, the choose dialog must show the online payment option and hide the
        // offline one.
        final OrdersOfferListActivity offers = open(OrdersOfferListActivity.class, new Intent().putExtra("id", 41).putExtra("online", 1));
        until(() -> shows(offers, "60.00元"));
        tap(offers, "选TA服务");
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_online).isShown());
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_below).isShown());
        // The dialog is dismissed so that it does not stay the latest dialog for what follows.
        ShadowDialog.getLatestDialog().dismiss();
    }
}
