package app.editor.ui;

import com.artifex.sonui.editor.NUIDocView;

/**
 * The document view a table of contents moves.
 */
public class DocTocHost implements TableOfContentsPopup.TocHost {
    public final NUIDocView hostView;

    public DocTocHost(NUIDocView hostView) {
        this.hostView = hostView;
    }
}
