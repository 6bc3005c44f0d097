/*
 * Helpers shared by the document tests. They build PDF bytes, place them in the app's private
 * vault directory, walk from the dashboard through the vault list into the viewer, and drive the
 * viewer's search. The static home activity is reused across calls, so enrolment runs only when
 * there is no usable dashboard for the current application. find compares the latest dialog and
 * both pages' selection objects from before and after a click to tell which outcome the search
 * produced.
 */
package com.ixvetra.msecure;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.MimeTypeMap;

import com.artifex.sonui.editor.NUIDocView;
import com.ixvetra.client.ClientAppStandIn;
import com.ixvetra.msecure.activities.DocActivity;
import com.ixvetra.msecure.activities.ScrDashboardActivity;
import com.ixvetra.msecure.mvault.ui.main.FileListActivity;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

/** The documents' tests open a document from the vault, as the user does, and work in its viewer. */
final class Documents {

    /** The dashboard of this test's app. */
    static Activity home;

    /**
     * No instances; every helper is static.
     */
    private Documents() {
    }

    /** Finds the text and returns the page it was found on, or -1 when the viewer asked to go on. */
    static int find(NUIDocView view, String text) throws InterruptedException {
        // These references are captured before the click. The wait below compares against them by
        // identity, so a replaced object, not a changed value, ends it.
        Object before = ShadowAlertDialog.getLatestDialog();
        Object[] selections = {view.documentView.page(0).selection, view.documentView.page(1).selection};
        view.searchText.setText(text);
        view.findButton.performClick();
        // the search's own progress is a dialog too
        java.util.function.BooleanSupplier asked = () -> ShadowAlertDialog.getLatestDialog() != before
                && !(ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        // Besides the document check, the wait ends when a new dialog other than the progress
        // dialog appears or either page's selection object changes.
        AppStarter.waitUntil(() -> !view.getDoc().o() && (asked.getAsBoolean()
                || view.documentView.page(0).selection != selections[0] || view.documentView.page(1).selection != selections[1]));
        // A dialog wins over any selection. Otherwise the result is 0 if page 0 has a selection,
        // else 1. Example: searching payment leaves page 0's selection null, so 1 is returned.
        return asked.getAsBoolean() ? -1 : view.documentView.page(0).selection != null ? 0 : 1;
    }

    /**
     * Opens the file, then waits until the page container holds two children and each page's m
     * field is set. It then asserts two pages, so it only suits two-page content such as guide().
     */
    static NUIDocView openFromVault(String name, byte[] content) throws Exception {
        NUIDocView view = openFromVault(name, content, true);
        AppStarter.waitUntil(() -> view.documentView.pages.getChildCount() == 2
                && view.documentView.page(0).m != null && view.documentView.page(1).m != null);
        assertEquals(2, view.getDoc().i());
        return view;
    }

    /** Puts the file in the vault and opens it from the vault's list, as the user does. */
    static NUIDocView openFromVault(String name, byte[] content, boolean first) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The file is written into the private mVault directory before the list opens, so the list
        // can include it.
        File vault = app.getDir("mVault", Context.MODE_PRIVATE);
        Files.write(new File(vault, name).toPath(), content);
        // Registers pdf and docx in the shadow MIME map so that these extensions resolve to types
        // in the test environment.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("docx",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        // Enrols again when no dashboard exists yet, when it is finishing, or when it belongs to
        // another Application. Robolectric gives each test a fresh application, so a dashboard
        // from an earlier test does not count.
        if (home == null || home.isFinishing() || home.getApplication() != app) {
            ClientAppStandIn.install(app);
            ClientAppStandIn.pushConfiguration(app);
            home = EnrolmentTest.enrol("1234");
        }
        // Opens the vault tile, then its first category (index 0). It waits for the adapter to
        // list the named file before tapping it.
        Activity categories = AppStarter.openTile(home, ScrDashboardActivity.VAULT);
        FileListActivity all = AppStarter.openVaultCategory(categories, 0);
        AppStarter.waitUntil(() -> all.adapter != null && all.adapter.items.stream().anyMatch(f -> f.title.equals(name)));
        AppStarter.openVaultFile(all, name);
        // Following the started screens builds the DocActivity, and its docView is the viewer
        // handed back.
        DocActivity documents = (DocActivity) AppStarter.followStartedScreens(all);
        return documents.docView;
    }

    /** A two-page guide: "Introduction" on the first page, "Payment terms" on the second, and contents to each. */
    static byte[] guide(String password) throws Exception {
        // Each page gets one line of 24-point Helvetica at (72, 700) and an outline item whose
        // destination top, 730, lies just above that line.
        try (PDDocument document = new PDDocument()) {
            PDDocumentOutline outline = new PDDocumentOutline();
            document.getDocumentCatalog().setDocumentOutline(outline);
            org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode parent = outline;
            String[] texts = {"Introduction", "Payment terms apply"};
            String[] titles = {"Start", "Terms"};
            for (int i = 0; i < 2; i++) {
                PDPage page = new PDPage();
                document.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(document, page)) {
                    text.beginText();
                    text.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
                    text.newLineAtOffset(72, 700);
                    text.showText(texts[i]);
                    text.endText();
                }
                PDPageXYZDestination destination = new PDPageXYZDestination();
                destination.setPage(page);
                destination.setTop(730);
                PDOutlineItem item = new PDOutlineItem();
                item.setTitle(titles[i]);
                item.setDestination(destination);
                parent.addLast(item);
                // Each later item is added under the previous one, so the outline nests: Terms is
                // a child of Start, not its sibling.
                parent = item;
            }
            // With a password, the saved bytes are encrypted, with that password as the user
            // password, a fixed owner password and default permissions. With null they stay plain.
            if (password != null)
                document.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            document.save(bytes);
            return bytes.toByteArray();
        }
    }

    /**
     * Scans row by row and returns at the first pixel whose red channel is below 100. An empty or
     * all-light bitmap gives false. Only red is read, so a saturated red pixel does not count as
     * dark.
     */
    static boolean hasDarkPixel(android.graphics.Bitmap page) {
        for (int y = 0; y < page.getHeight(); y++)
            for (int x = 0; x < page.getWidth(); x++)
                if (android.graphics.Color.red(page.getPixel(x, y)) < 100)
                    return true;
        return false;
    }
}
