/*
 * Drives the demand and service screens under Robolectric against a NeedsServer class rule, one
 * test for each user job, reached through the screens that lead to it. moveClockOn runs before
 * each test and settle after it. Shared openers chain the screens: openNeedsHome goes through
 * MainActivity, openPublishForm through the publish dialog and CategorySelectActivity, and
 * openService opens ServiceDetailsActivity directly with extras. Results pass between screens
 * through next, open and returnResult. Assertions read what server.sent recorded for a path, often
 * through sentForm, where prices typed in yuan are sent in cents, 12.5 as 1250.
 */
package com.jalnerel.train.needs;

import static com.jalnerel.train.needs.NeedsServer.sentForm;
import static com.jalnerel.train.needs.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.alibaba.mobileim.kit.chat.ChattingActivity;
import com.jalnerel.train.R;
import com.pingplusplus.android.UnpaidPaymentActivity;
import com.jalnerel.train.disklru.DiskLruCacheManager;
import com.jalnerel.train.map.ui.SiteMapActivity;
import com.jalnerel.train.ui.activity.CategorySelectActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.NeedsHomeActivity;
import com.jalnerel.train.ui.activity.OrdersDetailsActivity;
import com.jalnerel.train.ui.activity.PaymentActivity;
import com.jalnerel.train.ui.activity.PersonalHomepageActivity;
import com.jalnerel.train.ui.activity.ReportActivity;
import com.jalnerel.train.ui.activity.ServiceDetailsActivity;
import com.jalnerel.train.ui.activity.ServiceReputationActivity;
import com.jalnerel.train.ui.activity.SendNeedsActivity;
import com.jalnerel.train.ui.activity.VideoRecordActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The demands: one test a job, each from the screen that opens it in the app. */
@RunWith(RobolectricTestRunner.class)
public class NeedsJobsTest {

    /**
     * Started once and shared by every test; a test that needs a different answer for a path calls
     * serve with that path and a name before opening the screen.
     */
    @ClassRule
    public static NeedsServer server = new NeedsServer("needs");

    @Before
    public void before() {
        moveClockOn();
    }

    @After
    public void after() {
        settle();
    }

    /** The home tab's needs tile. */
    static NeedsHomeActivity openNeedsHome() throws Exception {
        // The rb_company tab on the main screen starts the needs home; openNext checks that start
        // and builds the new activity.
        MainActivity main = openMain();
        tap(main, R.id.rb_company);
        return openNext(main, NeedsHomeActivity.class);
    }

    /** The needs home's publish button: a demand (0) or a service (1), in that category. */
    static SendNeedsActivity openPublishForm(int choice, final String category) throws Exception {
        NeedsHomeActivity home = openNeedsHome();
        tap(home, R.id.publishTV);
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(choice);
        final CategorySelectActivity categories = openNext(home, CategorySelectActivity.class);
        // Waits for the category's text before tapping its check box, since the list is filled
        // from the server.
        until(() -> shows(categories, category));
        tap(checkBox(categories, category));
        // Checking one category is enough for the select screen to start SendNeedsActivity.
        return openNext(categories, SendNeedsActivity.class);
    }

    /**
     * The home lists nearby demands, and the first request carries lat=39.9 and an empty
     * category_ids. The filter opens CategorySelectActivity for a result, and Paint, then Engine,
     * are checked. Going back returns the choice, and exactly one request with category_ids=3%2C7,
     * a URL-encoded "3,7", must follow. The header then shows each name followed by "、".
     */
    @Test
    public void browseDemandsNearMeAndFilterTheCategories() throws Exception {
        final NeedsHomeActivity home = openNeedsHome();
        until(() -> shows(home, "Scratch on the left door"));
        assertTrue(shows(home, "12.34km"));
        String sent = server.sent("/v_future/v1/demand").get(0);
        assertTrue(sent, sent.contains("lat=39.9") && sent.contains("category_ids=&"));

        tap(home, R.id.categoryShowTV);
        Intent filter = next(home);
        final CategorySelectActivity select = open(CategorySelectActivity.class, filter);
        until(() -> shows(select, "Engine"));
        tap(checkBox(select, "Paint"));
        tap(checkBox(select, "Engine"));
        // Back on the select screen is what returns its choice; returnResult then delivers that
        // result to home for the filter intent.
        select.onBackPressed();
        returnResult(home, filter, select);
        until(() -> server.requests("category_ids=3%2C7").size() == 1);
        assertTrue(shows(home, "Paint、Engine、"));
    }

    @Test
    public void publishADemandWithMediaAnAddressAndATime() throws Exception {
        // The Paint demand form builds six template rows, and send stays disabled until Remark and
        // Price are filled.
        final SendNeedsActivity send = openPublishForm(0, "Paint");
        until(() -> ((ViewGroup) send.findViewById(R.id.templateContainerLayout)).getChildCount() == 6);
        View sendBt = send.findViewById(R.id.sendBtTV);
        assertFalse(sendBt.isEnabled());
        type(send, "Remark", "Door scratch");
        type(send, "Price", "12.5");
        assertTrue(sendBt.isEnabled());

        // confirm accepts the picker's preset time; the check on service_end_time below expects it
        // to be more than six days ahead.
        tap(row(send, "End time"));
        confirm();

        tap(row(send, "Address").findViewById(R.id.addressTV));
        Intent map = next(send);
        final SiteMapActivity site = open(SiteMapActivity.class, map);
        until(() -> shows(site, "天安门"));
        tap(site, R.id.tv_bar_right);
        returnResult(send, map, site);

        tap(send, "添加");
        // The add button asks for permissions first; grantRequested answers that request so the
        // picker can start.
        grantRequested(send);
        Intent picker = next(send);
        ArrayList<String> photos = new ArrayList<>(Arrays.asList(picture("a.png"), picture("b.png")));
        shadowOf(send).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", photos));

        tap(send, "点击录音");
        grantRequested(send);
        View recordBt = send.findViewById(R.id.recordingBtIV);
        recordBt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Three seconds of main-looper time is how long the record button is held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        recordBt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // the microphone's sound, which the host's recorder does not write
        for (File clip : DiskLruCacheManager.getDiskCacheDir(send, "upload-cache").listFiles()) {
            Files.write(clip.toPath(), new byte[64]);
        }
        // completeBtIV ends the voice step only after the clip files hold bytes.
        tap(send, R.id.completeBtIV);

        tap(send, "录制视频");
        Intent recorder = next(send);
        assertEquals(VideoRecordActivity.class.getName(), recorder.getComponent().getClassName());
        shadowOf(send).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("path", video(new File(send.getFilesDir(), "clip.mp4"))));

        tap(sendBt);
        until(() -> !server.sent("/v_future/v1/demand/create").isEmpty());
        String form = server.sent("/v_future/v1/demand/create").get(0);
        // The typed 12.5 must arrive as price 1250, in cents.
        assertTrue(form, sentForm(form, "remark", "Door scratch", "price", "1250"));
        assertTrue(form, form.contains("天安门") && form.contains("http://stub-bucket.oss.example/app/upload/clip.mp4"));
        // The quotes around type are escaped, so the media list is sent as a JSON string inside
        // the form; types 1, 2 and 3 must each appear.
        for (int type = 1; type <= 3; type++) {
            assertTrue(form, form.contains("\\\"type\\\":" + type));
        }
        // The regex keeps only the digits of service_end_time. It is in seconds, as the comparison
        // with currentTimeMillis()/1000 shows, and 6 * 24 * 3600 = 518400 s is six days.
        long end = Long.parseLong(form.replaceAll(".*\"service_end_time\":\"(\\d+)\".*", "$1"));
        assertTrue("picked end time " + end, end > System.currentTimeMillis() / 1000 + 6 * 24 * 3600);
        until(() -> ShadowToast.showedToast("发布成功"));
        assertEquals(MainActivity.class.getName(), next(send).getComponent().getClassName());
    }

    /**
     * With demand-open served, the first demand shows its order count, price and address. The test
     * checks chat to wang-im, a confirmed call, and sharing item 1, which leaves a share url for
     * 21 in shares.log. It then checks a report of "Rude words" for data 21. A bid of 49 is
     * refused as below the order price; 64.35 is then sent, and the page opens
     * OrdersDetailsActivity with chat true.
     */
    @Test
    public void viewADemandChatCallShareReportAndBidOnIt() throws Exception {
        server.serve("v_future/v1/demand/detail", "demand-open");
        final NeedsHomeActivity home = openNeedsHome();
        until(() -> shows(home, "Scratch on the left door"));
        tap(((RecyclerView) home.findViewById(R.id.mRecyclerView)).getChildAt(0));
        final ServiceDetailsActivity details = openNext(home, ServiceDetailsActivity.class);
        until(() -> shows(details, "（共发4单）"));
        assertTrue(shows(details, "50.00元") && shows(details, "东长安街"));

        tap(details, R.id.iv_chat);
        assertEquals("wang-im", openNext(details, ChattingActivity.class).getIntent().getStringExtra(ChattingActivity.EXTRA_TARGET_USER_ID));
        tap(details, R.id.iv_phone);
        confirm();
        assertEquals("tel:13900000000", nextWith(details, Intent.ACTION_CALL).getDataString());
        menu(details, R.id.shareMenu);
        // Item 1 of the share list; the share is written to shares.log in the files dir, so the
        // test waits for that file.
        shadowOf(((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        until(() -> new File(details.getFilesDir(), "shares.log").exists());
        assertTrue(new String(Files.readAllBytes(new File(details.getFilesDir(), "shares.log").toPath()), "UTF-8")
                .contains("http://www.service.example/share/21?"));
        menu(details, R.id.reportMenu);
        final ReportActivity report = openNext(details, ReportActivity.class);
        until(() -> shows(report, "Rude words"));
        tap(report, "Rude words");
        until(() -> report.isFinishing());
        assertTrue(sentForm(server.sent("/v2/app/report/list").get(0), "type", "1", "data", "21", "remark", "Rude words"));

        tap(details, R.id.tv_ensure);
        Dialog quote = ShadowDialog.getLatestDialog();
        ((EditText) quote.findViewById(R.id.et_price)).setText("49");
        confirm();
        assertTrue(ShadowToast.showedToast("报价不能低于订单价格"));
        tap(details, R.id.tv_ensure); // the dialog closed with its button: the user opens it again
        quote = ShadowDialog.getLatestDialog();
        ((EditText) quote.findViewById(R.id.et_price)).setText("64.35"); // 64.35 * 100 is 6434.999... as a double
        ((EditText) quote.findViewById(R.id.et_remark)).setText("Tomorrow 9am");
        confirm();
        until(() -> details.isFinishing());
        // Price 6435 shows the cents are rounded: truncating 6434.999… would give 6434.
        assertTrue(sentForm(server.sent("/v_future/v1/demand/bargain").get(0), "demand_id", "21", "price", "6435", "remark", "Tomorrow 9am"));
        Intent order = next(details);
        assertEquals(OrdersDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("chat", false));
    }

    /**
     * The service form for Engine shows its title and a preset 80.00. On the map, searching 西站
     * lists results, and choosing 北京西站 shows its district address. Confirming returns the place,
     * and the form shows the longer address that begins with 北京市.
     */
    @Test
    public void pickAPlaceOnTheMapBySearching() throws Exception {
        final SendNeedsActivity send = openPublishForm(1, "Engine");
        until(() -> shows(send, "Service area"));
        assertTrue(shows(send, "发布服务") && shows(send, "80.00"));

        tap(row(send, "Service area").findViewById(R.id.addressTV));
        Intent map = next(send);
        final SiteMapActivity site = open(SiteMapActivity.class, map);
        until(() -> shows(site, "天安门"));
        AutoCompleteTextView search = (AutoCompleteTextView) site.findViewById(R.id.searchET);
        search.setText("西站");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(() -> shows(site, "莲花池东路118号"));
        tap(site, "北京西站");
        until(() -> shows(site, "丰台区六里桥街道北京西站"));
        tap(site, R.id.tv_bar_right);
        returnResult(send, map, site);
        assertTrue(shows(send, "北京市丰台区六里桥街道北京西站"));
    }

    @Test
    public void publishAServiceMatchingADemand() throws Exception {
        // With demand-unserved, tv_ensure on the demand opens a dialog. Its negative button leads
        // to publishing a service, which is sent with remark "Car painting" and price 8000 (80.00
        // in cents). After the success toast MainActivity starts.
        server.serve("v_future/v1/demand/detail", "demand-unserved");
        final NeedsHomeActivity home = openNeedsHome();
        until(() -> shows(home, "Scratch on the left door"));
        tap(home, "Scratch on the left door");
        final ServiceDetailsActivity demand = openNext(home, ServiceDetailsActivity.class);
        until(() -> shows(demand, "（共发4单）"));
        tap(demand, R.id.tv_ensure);
        // BUTTON_NEGATIVE is the answer this test relies on to open SendNeedsActivity.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        final SendNeedsActivity send = openNext(demand, SendNeedsActivity.class);
        until(() -> shows(send, "Service area"));
        type(send, "Service", "Car painting");
        tap(send, R.id.sendBtTV);
        until(() -> ShadowToast.showedToast("发布成功"));
        assertTrue(sentForm(server.sent("/v_future/v1/service/create").get(0), "remark", "Car painting", "price", "8000"));
        openNext(send, MainActivity.class);
    }

    /** A service's details: nothing in this tree lists services, so they are opened as the demand's are. */
    static ServiceDetailsActivity openService(boolean mine) throws Exception {
        openMain();
        // type_key 0, id_key 81 and is_my choose the service and whether it is the user's own;
        // openMain runs first so the main screen is already beneath it.
        final ServiceDetailsActivity service = open(ServiceDetailsActivity.class,
                new Intent().putExtra("type_key", 0).putExtra("id_key", 81).putExtra("is_my", mine));
        until(() -> shows(service, "Car painting"));
        return service;
    }

    /**
     * Booking someone else's service 81 opens a form prefilled with 80.00. Sending posts
     * create/single with service_uid 81 and price 8000, then offers online payment. Payment shows
     * insufficient balance, and completing starts the billing screen with pay_amount 8000 and
     * channel 1. Returning from there and backing out of payment ends the booking with a toast and
     * finishes the form.
     */
    @Test
    public void bookAProviderDirectlyAndPay() throws Exception {
        final ServiceDetailsActivity service = openService(false);
        assertTrue(shows(service, "（共接12单）") && shows(service, "共3个服务") && shows(service, "80.00元/次（含上门费）"));
        tap(service, R.id.tv_ensure);
        final SendNeedsActivity send = openNext(service, SendNeedsActivity.class);
        until(() -> shows(send, "确定约TA") && shows(send, "Li") && shows(send, "Price"));
        assertEquals("80.00", ((EditText) row(send, "Price").findViewById(R.id.editTextET)).getText().toString());
        tap(send, R.id.sendBtTV);
        // The dialog with tv_online appears only after the booking request is answered, so the
        // wait also orders the sent check after it.
        until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_online) != null);
        assertTrue(sentForm(server.sent("/v_future/v1/demand/create/single").get(0), "service_uid", "81", "price", "8000"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_online));
        final PaymentActivity payment = openNext(send, PaymentActivity.class);
        until(() -> payment.findViewById(R.id.insufficientTV).isShown());
        tap(payment, R.id.completeBtIV);
        UnpaidPaymentActivity billing = openNext(payment, UnpaidPaymentActivity.class);
        assertTrue(sentForm(server.sent("/v_future/v1/demand/payment/single").get(0), "pay_amount", "8000", "pay_channel", "1"));
        // Results go back one step at a time, billing to payment and then payment to the form, as
        // each screen would return in the app.
        returnResult(payment, billing.getIntent(), billing);
        payment.onBackPressed();
        returnResult(send, payment.getIntent(), payment);
        assertTrue(ShadowToast.showedToast("订单未支付，约单失败") && send.isFinishing());
    }

    @Test
    public void deleteMyOwnService() throws Exception {
        // With is_my true, the book button is hidden. Deleting through the menu and confirming
        // finishes the page with result extra delete true, and the request carries service_id=81.
        final ServiceDetailsActivity service = openService(true);
        assertFalse(service.findViewById(R.id.tv_ensure).isShown());
        menu(service, R.id.cancel_btn);
        confirm();
        until(() -> service.isFinishing());
        assertTrue(shadowOf(service).getResultIntent().getBooleanExtra("delete", false));
        assertTrue(server.sent("/v_future/v1/user/service/delete").get(0).contains("service_id=81"));
    }

    @Test
    public void viewAProvidersHomepageAndReputation() throws Exception {
        final ServiceDetailsActivity service = openService(false);
        // The services link opens the provider's homepage, which shows the order count, the review
        // count and the name. The confirm button there opens chat with li-im. The order-count link
        // opens the reputation page, and some request made during the test carries uid=8.
        tap(service, "共3个服务");
        final PersonalHomepageActivity homepage = openNext(service, PersonalHomepageActivity.class);
        until(() -> shows(homepage, "共接12单") && shows(homepage, "评价（1）"));
        assertTrue(shows(homepage, "Li"));
        ((RecyclerView) homepage.findViewById(R.id.mRecyclerView)).scrollToPosition(1);
        until(() -> shows(homepage, "Fixed it fast"));
        tap(homepage, R.id.confirmBtTV);
        assertEquals("li-im", openNext(homepage, ChattingActivity.class).getIntent().getStringExtra(ChattingActivity.EXTRA_TARGET_USER_ID));

        tap(service, "（共接12单）");
        final ServiceReputationActivity reputation = openNext(service, ServiceReputationActivity.class);
        until(() -> shows(reputation, "评价（12）") && shows(reputation, "Fixed it fast"));
        assertTrue(shows(reputation, "服务信誉"));
        assertFalse(server.requests("uid=8").isEmpty());
    }
}
