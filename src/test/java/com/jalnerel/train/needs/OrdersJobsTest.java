/*
 * Robolectric tests that each walk one order job, starting from the main screen's personal tab.
 * They run against a NeedsServer copy named "orders". The helpers build on one another.
 * openProgress opens openOrder in state order-4 and then its progress screen. openOrder goes
 * through openMyOrders from a newly opened main screen after pointing the detail endpoint at a
 * state. The tests check what the screens show and which forms the server logged. Where a screen
 * reloads after an action, the test rewrites the served state first so that the reload shows the
 * next state.
 */
package com.jalnerel.train.needs;

import static com.jalnerel.train.needs.NeedsServer.sentForm;
import static com.jalnerel.train.needs.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.support.design.widget.TabLayout;
import android.widget.RatingBar;

import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.jalnerel.train.R;
import com.jalnerel.train.map.ui.SiteMapActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.OrderMySendAndReceiveActivity;
import com.jalnerel.train.ui.activity.OrdersCompleteActivity;
import com.jalnerel.train.ui.activity.OrdersDetailsActivity;
import com.jalnerel.train.ui.activity.OrdersEvaluateActivity;
import com.jalnerel.train.ui.activity.OrdersHistoryActivity;
import com.jalnerel.train.ui.activity.OrdersOfferListActivity;
import com.jalnerel.train.ui.activity.OrdersRateActivity;
import com.jalnerel.train.ui.activity.PaymentActivity;
import com.jalnerel.train.ui.activity.PlayVideoActivity;
import com.jalnerel.train.ui.activity.PreviewImageViewActivity;
import com.jalnerel.train.ui.activity.ReportActivity;
import com.jalnerel.train.ui.activity.SendNeedsActivity;
import com.jalnerel.train.ui.activity.VideoRecordActivity;

import com.pingplusplus.android.UnpaidPaymentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The orders: one test a job, each from the personal tab's order entries. */
@RunWith(RobolectricTestRunner.class)
public class OrdersJobsTest {

    /**
     * One server, and its copied directory, is shared by all tests here, so a state written by
     * serve lasts until another serve overwrites it. That is why every openOrder call sets its
     * state first.
     */
    @ClassRule
    public static NeedsServer server = new NeedsServer("orders");

    @Before
    public void before() {
        moveClockOn();
    }

    @After
    public void after() {
        settle();
    }

    /** The personal tab's entry of my sent or received orders. */
    static OrderMySendAndReceiveActivity openMyOrders(MainActivity main, int entry) throws Exception {
        // Taps the fifth tab view, at index 4 of the tab strip's first child, which is the
        // personal tab whose entries are tapped next.
        tap(((ViewGroup) ((TabLayout) main.findViewById(R.id.mainTabLayout)).getChildAt(0)).getChildAt(4));
        // One second of main-looper time lets the tab switch's scheduled work run before the pager
        // is scrolled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewPager) main.findViewById(R.id.mainViewPager)).computeScroll(); // the phone draws the next frames: the page slides in
        tap(main, entry);
        return openNext(main, OrderMySendAndReceiveActivity.class);
    }

    /** My sent orders, the demand 41 tapped, the server telling it in that state. */
    static OrdersDetailsActivity openOrder(String state) throws Exception {
        // The state is written before the lists are opened, because the details screen fetches the
        // detail when it starts.
        server.serve("v_future/v1/demand/detail", state);
        final OrderMySendAndReceiveActivity orders = openMyOrders(openMain(), R.id.mySendOrderLayout);
        until(() -> shows(orders, "Paint"));
        tap(orders, "Paint");
        final OrdersDetailsActivity order = openNext(orders, OrdersDetailsActivity.class);
        until(() -> shows(order, "订单编号：D0041"));
        return order;
    }

    /** The order in work (order-4), its progress opened and loaded. */
    static OrdersRateActivity openProgress() throws Exception {
        OrdersDetailsActivity order = openOrder("order-4");
        tap(order, R.id.fl_update);
        final OrdersRateActivity rate = openNext(order, OrdersRateActivity.class);
        // The wait for a timestamp from the loaded progress ensures the progress list has been
        // drawn before tests read its rows.
        until(() -> shows(rate, "2026-12-17 10:00"));
        return rate;
    }

    @Test
    public void listMySentReceivedAndPastOrders() throws Exception {
        MainActivity main = openMain();
        final OrderMySendAndReceiveActivity sent = openMyOrders(main, R.id.mySendOrderLayout);
        // The sent list must show an offer count and a finished entry. The history menu and the
        // received entry are then each checked for their own rows.
        until(() -> shows(sent, "2人已报价") && shows(sent, "已完成"));
        assertTrue(shows(sent, "我发布的") && shows(sent, "报价中"));
        menu(sent, R.id.historyMenu);
        final OrdersHistoryActivity history = openNext(sent, OrdersHistoryActivity.class);
        until(() -> shows(history, "Engine"));
        final OrderMySendAndReceiveActivity received = openMyOrders(main, R.id.myReceiveOrderLayout);
        until(() -> shows(received, "Paint"));
        assertTrue(shows(received, "我接到的"));
        // Across the three lists the user/demand endpoint must have been asked with each of the
        // type values 0, 1 and 2.
        String asked = server.sent("/v_future/v1/user/demand").toString();
        assertTrue(asked, asked.contains("type=0") && asked.contains("type=1") && asked.contains("type=2"));
    }

    @Test
    public void trackAnOrderAndActOnIt() throws Exception {
        final OrdersDetailsActivity order = openOrder("order-4");
        assertTrue(shows(order, "服务中") && shows(order, "完成服务") && shows(order, "50.00元"));
        // The address opens the map in view-only mode, where the search field is hidden.
        tap(order, R.id.tv_address);
        SiteMapActivity place = openNext(order, SiteMapActivity.class);
        assertTrue(shows(place, "查看位置"));
        assertFalse(place.findViewById(R.id.searchET).isShown());
        // Calling needs a confirmation, after which an ACTION_CALL intent carries the tel: URI
        // built from the order's phone.
        tap(order, R.id.iv_phone);
        confirm();
        assertEquals("tel:13900000000", nextWith(order, Intent.ACTION_CALL).getDataString());
        tap(order, R.id.iv_chat);
        assertEquals("wang-im", openNext(order, ChattingActivity.class).getIntent().getStringExtra(ChattingActivity.EXTRA_TARGET_USER_ID));

        // Serving order-5 before the action makes the reload after status/done show the
        // waiting-for-confirmation state.
        server.serve("v_future/v1/demand/detail", "order-5");
        tap(order, R.id.ll_ensure);
        confirm();
        until(() -> shows(order, "等待对方确认"));
        assertTrue(sentForm(server.sent("/v_future/v1/demand/status/done").get(0), "demand_id", "41"));
    }

    @Test
    public void compareTheOffersAndAcceptOnePayingOnlineThenOffline() throws Exception {
        OrdersDetailsActivity order = openOrder("order-2");
        assertTrue(shows(order, "报价中") && shows(order, "共2人"));
        tap(order, R.id.rl_bargains);
        final OrdersOfferListActivity offers = openNext(order, OrdersOfferListActivity.class);
        until(() -> shows(offers, "60.00元") && shows(offers, "70.00元") && shows(offers, "850m"));

        tap(offers, "选TA服务");
        // Choosing the online option hands over a payment intent rather than paying at once. It is
        // opened here by hand, and its pay id must be 51, the chosen bargain.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_online));
        Intent pay = next(offers);
        final PaymentActivity payment = open(PaymentActivity.class, pay);
        assertEquals(51, pay.getIntExtra(PaymentActivity.PAY_ID_KEY, 0));
        until(() -> payment.findViewById(R.id.insufficientTV).isShown());
        tap(payment, R.id.completeBtIV);
        UnpaidPaymentActivity billing = openNext(payment, UnpaidPaymentActivity.class);
        String online = server.sent("/v_future/v1/demand/bargain/choose").get(0);
        // The amount is sent in cents: the 60.00 offer becomes 6000, with pay_channel 1.
        assertTrue(online, sentForm(online, "bargain_id", "51", "pay_channel", "1", "pay_amount", "6000"));
        // Returning from the billing screen without a payment gives the cancel toast. Backing out
        // of payment then leaves the offer list open, so another choice can be made.
        returnResult(payment, billing.getIntent(), billing);
        assertTrue(ShadowToast.showedToast("取消支付"));
        payment.onBackPressed();
        returnResult(offers, pay, payment);
        assertFalse(offers.isFinishing());

        tap(offers, "选TA服务");
        // The offline option finishes the offer list with a success toast. It is the second choose
        // request, with pay_type 0.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_below));
        until(() -> offers.isFinishing());
        assertTrue(ShadowToast.showedToast("选取成功"));
        assertTrue(sentForm(server.sent("/v_future/v1/demand/bargain/choose").get(1), "bargain_id", "51", "pay_type", "0"));
    }

    @Test
    public void viewAFinishedOrderAndRateTheOtherParty() throws Exception {
        final OrderMySendAndReceiveActivity orders = openMyOrders(openMain(), R.id.mySendOrderLayout);
        until(() -> shows(orders, "Engine"));
        // The finished Engine order opens the completed-order screen, which says no evaluation has
        // been given yet.
        tap(orders, "Engine");
        final OrdersCompleteActivity done = openNext(orders, OrdersCompleteActivity.class);
        until(() -> shows(done, "Paid on time"));
        assertTrue(shows(done, "你还没有评价"));
        tap(done, R.id.tv_ensure);
        Intent rate = next(done);
        OrdersEvaluateActivity evaluate = open(OrdersEvaluateActivity.class, rate);
        assertTrue(shows(evaluate, "服务质量"));
        tap(evaluate, "好评");
        // All three rating bars get a value, since the rules test shows that zero stars is
        // refused.
        for (int bar : new int[]{R.id.rb_one, R.id.rb_two, R.id.rb_thr}) {
            ((RatingBar) evaluate.findViewById(bar)).setRating(4);
        }
        tap(evaluate, R.id.tv_ensure);
        until(() -> evaluate.isFinishing());
        assertTrue(sentForm(server.sent("/v_future/v1/demand/comment").get(0), "demand_id", "42", "star1", "3", "star2", "4.0"));

        // Serving the rated state before returning the result makes the reload show the comment
        // and hide the rate button.
        server.serve("v_future/v1/demand/detail/done", "done-rated");
        returnResult(done, rate, evaluate);
        until(() -> shows(done, "Great work"));
        assertFalse(done.findViewById(R.id.tv_ensure).isShown());
    }

    @Test
    public void viewAndUploadTheWorksProgress() throws Exception {
        final OrdersRateActivity rate = openProgress();
        assertTrue(shows(rate, "上传进度"));
        // The first progress row's flex box holds one picture and then one video.
        ViewGroup shots = (ViewGroup) ((RecyclerView) rate.findViewById(R.id.rv_rate)).getChildAt(0).findViewById(R.id.flexBoxLayout);
        tap(shots.getChildAt(0));
        assertTrue(shows(openNext(rate, PreviewImageViewActivity.class), "1/1"));
        // The second item opens the player with the video's upload URL.
        tap(shots.getChildAt(1));
        assertEquals("http://stub-bucket.oss.example/app/upload/wall.mp4",
                openNext(rate, PlayVideoActivity.class).getIntent().getStringExtra("url"));

        // A six-second hold passes the five-second minimum, so the complete button can be tapped.
        backCamera();
        tap(rate, "录制视频");
        VideoRecordActivity recorder = openNext(rate, VideoRecordActivity.class);
        SurfaceView surface = (SurfaceView) recorder.findViewById(R.id.surfaceview);
        recorder.surfaceCreated(surface.getHolder());
        View start = recorder.findViewById(R.id.iv_start);
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        start.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        tap(recorder, R.id.iv_complete);
        // what the camera wrote at the path the recorder hands back
        video(new File(shadowOf(recorder).getResultIntent().getStringExtra("path")));
        returnResult(rate, recorder.getIntent(), recorder);
        tap(rate, R.id.tv_ensure);
        // Three progress requests are awaited before the second one is read.
        until(() -> server.sent("/v_future/v1/demand/progress").size() == 3);
        String sent = server.sent("/v_future/v1/demand/progress").get(1);
        // The quotes are escaped because the progress data is a JSON string nested inside the
        // logged JSON line. The check finds demand 41 and a type 3 entry whose URL is on the
        // upload bucket.
        assertTrue(sent, sent.contains("\\\"demand_id\\\":\\\"41\\\"")
                && sent.contains("\\\"data\\\":[{\\\"type\\\":3,\\\"url\\\":\\\"http://stub-bucket.oss.example/app/upload/"));
    }

    @Test
    public void uploadTwoPicturesAsTheWorksProgress() throws Exception {
        final OrdersRateActivity rate = openProgress();
        // The two picture paths are returned as the picker's selected_result.
        ArrayList<String> picked = new ArrayList<>(Arrays.asList(picture("front.png"), picture("side.png")));
        tap(rate, "添加");
        Intent picker = shadowOf(rate).getNextStartedActivityForResult().intent;
        shadowOf(rate).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", picked));
        tap(rate, R.id.tv_ensure);
        until(() -> ShadowToast.showedToast("上传进度成功"));
        String sent = server.sent("/v_future/v1/demand/progress").stream().filter(line -> line.contains("\"POST\"")).findFirst().get();
        // Splitting on the bucket prefix gives one more piece than there are matches, so 3 pieces
        // means exactly two uploaded URLs in the POST.
        assertEquals(sent, 3, sent.split("http://stub-bucket.oss.example/").length);
    }

    @Test
    public void republishACancelledDemand() throws Exception {
        OrdersDetailsActivity order = openOrder("order-0");
        // The closed, self-cancelled order offers republishing. The form opens prefilled with its
        // remark and its 50.00 price.
        assertTrue(shows(order, "已关闭") && shows(order, "自己取消了订单"));
        tap(order, R.id.ll_ensure);
        final SendNeedsActivity send = openNext(order, SendNeedsActivity.class);
        assertTrue(shows(send, "Door scratch") && shows(send, "50.00"));
        tap(send, R.id.sendBtTV);
        until(() -> ShadowToast.showedToast("发布成功"));
        // The price goes out in cents, so 50.00 is sent as 5000.
        assertTrue(sentForm(server.sent("/v_future/v1/demand/create").get(0), "remark", "Door scratch", "price", "5000"));
        openNext(send, MainActivity.class);
    }

    @Test
    public void cancelADemandWithOffersThenRepublishIt() throws Exception {
        final OrdersDetailsActivity order = openOrder("order-2");
        // Serving order-0 before the cancel makes the reload show the closed state with the
        // republish button.
        server.serve("v_future/v1/demand/detail", "order-0");
        menu(order, R.id.cancelMenu);
        confirm();
        until(() -> shows(order, "已关闭") && shows(order, "重新发布"));
        View ensure = order.findViewById(R.id.ll_ensure);   // a finger: the button takes it only if it takes taps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        ensure.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ensure.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(shows(openNext(order, SendNeedsActivity.class), "Door scratch"));
    }

    @Test
    public void reportAnOrder() throws Exception {
        OrdersDetailsActivity order = openOrder("order-4");
        // Picking a reason finishes the report screen. The form carries type 3, the demand id 41
        // as data and the reason as remark.
        menu(order, R.id.reportMenu);
        final ReportActivity report = openNext(order, ReportActivity.class);
        until(() -> shows(report, "Fake demand"));
        tap(report, "Fake demand");
        until(() -> report.isFinishing());
        assertTrue(sentForm(server.sent("/v2/app/report/list").get(0), "type", "3", "data", "41", "remark", "Fake demand"));
    }
}
