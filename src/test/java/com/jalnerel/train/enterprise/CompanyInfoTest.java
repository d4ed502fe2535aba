/*
 * Walks a company that has no company info through creating, viewing and changing it, against
 * canned server replies, checking both the screens and the requests the app sent. Each test logs
 * in first. The shared helpers build up the flow: newCompanyForm reaches the empty form from the
 * personal tab, fill completes every picker on it, and upload feeds photos in as the image picker
 * would and waits for each upload. The server rule is class-wide, so recorded requests pile up
 * across tests. Tests that count requests therefore take a baseline first or read only the latest
 * matching request.
 */
package com.jalnerel.train.enterprise;

import static com.jalnerel.train.enterprise.Steps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.jalnerel.train.R;
import com.jalnerel.train.map.ui.SiteMapActivity;
import com.jalnerel.train.testing.StubServerRule;
import com.jalnerel.train.testing.Views;
import com.jalnerel.train.ui.activity.EnterpriseInfoScanActivity;
import com.jalnerel.train.ui.activity.MainActivity;
import com.jalnerel.train.ui.activity.RecruitCreateEnterpriseInfoActivity;
import com.jalnerel.train.ui.activity.RecruitEntryActivity;
import com.jalnerel.train.ui.activity.RecruitPositionInfoEditActivity;
import com.jalnerel.train.app.MyApplication;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** A company that has no info yet creates it, views it and modifies it. */
@RunWith(RobolectricTestRunner.class)
public class CompanyInfoTest {

    @ClassRule
    public static StubServerRule server = new StubServerRule("src/test/resources/server/enterprise/company");

    /**
     * Fragment of a recorded request that marks an upload to the object store; requests(PUT)
     * counts photo uploads.
     */
    static final String PUT = "\"method\":\"PUT\",\"scheme\":\"http\",\"host\":\"oss.example\"";

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each one starts from a signed-in user.
        Steps.logIn();
    }

    /** Fills in the company form through its pickers: name, trade, size, introduction, map address. */
    static void fill(final RecruitCreateEnterpriseInfoActivity form) throws Exception {
        // The fields follow the form's order; the address is last because it leaves the form for
        // the map screen and has to return to it.
        tap(form.findViewById(R.id.enterprise_name_rl));
        type(form, "Green Paint Ltd");
        tap(form.findViewById(R.id.enterprise_trade_rl));
        pick(form, 0);
        tap(form.findViewById(R.id.enterprise_scale_rl));
        pick(form, 0);
        tap(form.findViewById(R.id.enterprise_introduce_tv));
        type(form, "We paint cars");

        tap(form.findViewById(R.id.enterprise_address_rl));
        // The map screen that the address row started; its address label is empty until a location
        // has been resolved.
        final SiteMapActivity map = open(form, SiteMapActivity.class);
        until(() -> ((TextView) map.findViewById(R.id.addressLabelTV)).getText().length() > 0);
        tap(map.findViewById(R.id.tv_bar_right));
        // Brings control back to the form so that the map's chosen address reaches it before the
        // caller taps confirm.
        back(form, map);
    }

    /** 我的 → 企业信息 of a company with no info yet: the form, filled in. */
    static RecruitCreateEnterpriseInfoActivity newCompanyForm() throws Exception {
        MainActivity main = home(4);
        // Waits for the home screen's first personal-data fetch to end, so the company-info tap
        // acts on loaded data.
        until(() -> MainActivity.isFirstGetPersonalData == false);
        tap(main.findViewById(R.id.myCompanyInfoBtLayout));
        final RecruitCreateEnterpriseInfoActivity form = open(main, RecruitCreateEnterpriseInfoActivity.class);
        fill(form);
        return form;
    }

    /** Adds photos as the image picker hands them back; each goes to the object store in turn. */
    static void upload(RecruitCreateEnterpriseInfoActivity form, String... names) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File photo = new File(form.getCacheDir(), name);
            // Writes a real 40 by 30 PNG so that each path handed back points to a readable image
            // file.
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
            paths.add(photo.getPath());
        }
        tap(form.findViewById(R.id.enterpriseAddActionRL));
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        // Hands the paths back under "selected_result" with RESULT_OK, as the picker would after a
        // selection.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selected_result", paths));
        // One "上传成功" (upload succeeded) toast is awaited per photo. Resetting after each one makes
        // the next wait need a fresh toast, because the earlier toast would otherwise satisfy
        // every wait.
        for (String name : names) {
            until(() -> ShadowToast.showedToast("上传成功"));
            ShadowToast.reset();
        }
    }

    @Test
    public void companyWithoutInfoMustCreateItFirstThenGoesOnToPostAPosition() throws Exception {
        MainActivity main = home(0);
        tap(main.findViewById(R.id.rb_recruit_talent));
        final RecruitEntryActivity entry = open(main, RecruitEntryActivity.class);
        // The entry screen must raise the prompt to fill in the company info first, and must also
        // show the empty talent layout.
        until(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先填写您的公司信息！") != null);
        assertTrue(entry.findViewById(R.id.noTalentLayout).isShown());
        // No talent list is requested while the company has no info.
        assertTrue(server.requests("resume/list").isEmpty());

        tap(entry.findViewById(R.id.iv_add));
        Intent create = started(entry, RecruitCreateEnterpriseInfoActivity.class);
        // The create screen is told to go on to the position editor once the info is saved.
        assertEquals(RecruitPositionInfoEditActivity.class, create.getSerializableExtra("target_clazz_key"));
        final RecruitCreateEnterpriseInfoActivity form = Robolectric.buildActivity(RecruitCreateEnterpriseInfoActivity.class, create).setup().get();
        // Baseline taken here, because the class-wide server already holds updates from other
        // tests.
        int saved = server.requests("company/update").size();
        tap(form.findViewById(R.id.enterprise_confirm_bt));
        // Confirming an empty form stops at the first missing field, the company name.
        assertEquals("请填写公司名称", ShadowToast.getTextOfLatestToast());
        fill(form);
        tap(form.findViewById(R.id.enterprise_confirm_bt));
        // A complete form without a photo is still refused, and neither refusal sends an update.
        assertEquals("请选择公司图片", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, server.requests("company/update").size());
        upload(form, "licence.png");
        tap(form.findViewById(R.id.enterprise_confirm_bt));
        // Saving from this path opens the position editor in CREATE mode.
        assertEquals(RecruitPositionInfoEditActivity.PositionInfoMode.CREATE,
                started(form, RecruitPositionInfoEditActivity.class).getSerializableExtra("position_info_mode_key"));
        // The app's own personal data now records that the company has info.
        assertEquals(1, MyApplication.getApplication().getPersonalData().getHas_company_info());
    }

    @Test
    public void companyCreatesViewsAndModifiesItsInfo() throws Exception {
        final RecruitCreateEnterpriseInfoActivity form = newCompanyForm();
        upload(form, "licence.png");

        tap(form.findViewById(R.id.enterprise_confirm_bt));
        final EnterpriseInfoScanActivity scan = open(form, EnterpriseInfoScanActivity.class);
        String saved = last(server, "company/update");
        // The body sits escaped inside the recorded request, so its keys carry backslash-escaped
        // quotes. The first trade and size entries picked are sent by id, 3 and 2. The uploaded
        // photo's bucket address and the map's area code are sent with them.
        for (String part : new String[]{"Green Paint Ltd", "\\\"industry_id\\\":3", "\\\"scale_id\\\":2", "We paint cars", "http://stub-bucket.oss.example/", "xzcode"}) {
            assertTrue(part, saved.contains(part));
        }
        // The single photo produced one PUT to the object store.
        assertEquals(1, server.requests(PUT).size());
        // The view screen shows the trade by its name rather than its id.
        assertTrue(Views.shows(root(scan), "Green Paint Ltd") && Views.shows(root(scan), "Car repair"));

        tap(scan.findViewById(R.id.modifyBt));
        final RecruitCreateEnterpriseInfoActivity modify = open(scan, RecruitCreateEnterpriseInfoActivity.class);
        // The modify form opens prefilled, here with the size label.
        assertTrue(Views.shows(root(modify), "20-99 people"));
        tap(modify.findViewById(R.id.enterprise_name_rl));
        type(modify, "Green Paint Group");
        tap(modify.findViewById(R.id.enterprise_confirm_bt));
        // Saving closes the modify form; the next step returns the view screen to the front so
        // that it can refresh.
        until(modify::isFinishing);
        back(scan, modify);
        assertTrue(Views.shows(root(scan), "Green Paint Group"));
        // The greedy leading .* keeps the last "Green Paint X" in the body; a body holding "Green
        // Paint Group" reduces to exactly that.
        assertEquals("Green Paint Group", last(server, "company/update").replaceAll(".*(Green Paint \\w+).*", "$1"));
    }

    @Test
    public void aNewCompanysPicturesAreEachUploadedAndSent() throws Exception {
        final RecruitCreateEnterpriseInfoActivity form = newCompanyForm();
        // Baseline of uploads, since other tests in the class may already have put photos.
        int stored = server.requests(PUT).size();
        upload(form, "licence.png", "workshop.png");
        // Each of the two photos is uploaded on its own.
        assertEquals(stored + 2, server.requests(PUT).size());

        tap(form.findViewById(R.id.enterprise_confirm_bt));
        open(form, EnterpriseInfoScanActivity.class);
        // Takes the bracketed list that follows the last "images" in the update body, up to its
        // first closing bracket.
        String images = last(server, "company/update").replaceAll(".*images[^\\[]*\\[([^\\]]*)].*", "$1");
        // Splitting with limit -1 keeps trailing empties, so the piece count minus one equals the
        // number of bucket URLs; two URLs give three pieces, which gives 2.
        assertEquals(images, 2, images.split("http://stub-bucket.oss.example/", -1).length - 1);
    }
}
