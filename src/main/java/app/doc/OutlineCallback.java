package app.doc;

/**
 * Hands each outline entry of PdfDocument2.loadOutlines on to a table-of-contents callback.
 */
public class OutlineCallback implements PdfDocument2.OutlineListener {

    public interface Sink {
        void a(int id, int parentId, int page, String title, String uri, float x, float y);
    }

    public final Sink outlineSink;

    public OutlineCallback(final DocFactoryBase.TocCallback callback) {
        outlineSink = callback::onTocEntry;
    }
}
