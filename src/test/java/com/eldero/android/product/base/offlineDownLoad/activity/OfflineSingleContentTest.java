/*
 * Writes an article's json.txt into the folder where a package would unpack it, then opens the
 * offline article screen with that article and its category id. It checks that the HTML's picture
 * path points into that folder. It then opens the font dialog, picks the first option and
 * confirms. Position 0 must end up under "font_pos" in the default preferences, and the screen's
 * font size must equal the title size constant.
 */
package com.eldero.android.product.base.offlineDownLoad.activity;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.eldero.android.product.R;
import com.eldero.android.product.api.UrlConstants;
import com.eldero.android.product.base.offline.model.entity.OfflineInfo;
import com.norlario.android.utilslibrary.AppContextHolder;
import com.norlario.android.utilslibrary.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.x;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The plain Application keeps the test to the screen; it sets up xUtils and the context holder itself.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineSingleContentTest {

    /** Job 38: the stored article opens with its local pictures, and the chosen font size is kept. */
    @Test
    public void storedArticleOpensAndKeepsFontSize() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        x.Ext.init(app);
        AppContextHolder.init(app);
        // The folder follows res<resource>/<resource>/info<id>, here resource 8 and article 81,
        // the same layout an unpacked package has.
        File dir = new File(UrlConstants.offlineDownloadPath + "res8/8/info81");
        // Passes both when the folder is left over from an earlier run and when it is created now.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "json.txt"))) {
            // The picture is named relative to the article as ./a.jpg, so it is expected to
            // resolve under res8/8/info81/a.jpg.
            out.write(("{\"titleid\":\"81\",\"titletext\":\"离线文章\",\"titlecontent\":\"<img src=\\\"./a.jpg\\\">正文\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        OfflineInfo info = new OfflineInfo();
        info.setI_id("81");
        info.setI_inforesourceid(8);
        info.setVc_infotitle("离线文章");
        info.setVc_infotime("1600000000000");
        // The screen takes the article from "listEntity" and the category from "cateid".
        Intent intent = new Intent(app, OfflineSingleContent.class).putExtra("listEntity", info).putExtra("cateid", "8");

        OfflineSingleContent screen = Robolectric.buildActivity(OfflineSingleContent.class, intent).setup().get();
        // Runs the work that setup posted to the main thread, so contentHtml is filled before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.contentHtml.contains("res8/8/info81/a.jpg"));
        assertTrue(screen.findViewById(R.id.font_set).isEnabled());

        screen.findViewById(R.id.font_set).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 is the first font option; the positive button then applies the choice.
        dialog.getListView().performItemClick(null, 0, 0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The default of 1 would come back if nothing had been written, so reading 0 shows the
        // choice was saved.
        assertEquals(0, SpUtils.getDefaultInstance().getInt("font_pos", 1));
        // Option 0 is expected to map to UrlConstants.textSizeTitle.
        assertEquals(UrlConstants.textSizeTitle, screen.fontSizeValue);
    }
}
