/*
 * Stand-in for MuPDF's outline entry (see Document): read from the PDF's outline through PDFBox.
 */
package com.artifex.mupdf.fitz;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageXYZDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Outline
{
	public String title;
	public String uri;
	public int page = -1;
	public float x;
	public float y;
	public Outline[] down;

	static Outline[] of(Document doc, PDOutlineNode node)
	{
		if (node == null || !node.hasChildren())
			return null;
		List<Outline> entries = new ArrayList<>();
		for (PDOutlineItem item : node.children())
		{
			Outline entry = new Outline();
			// uri is never filled in this stub, so an entry that opens a web link keeps a null uri
			// and page -1, unlike MuPDF, which gives such an entry the link's URI.
			entry.title = item.getTitle();
			try {
				PDPage target = item.findDestinationPage(doc.pdf);
				if (target != null)
				{
					entry.page = doc.pdf.getPages().indexOf(target);
					PDDestination dest = item.getDestination();
					if (dest == null && item.getAction() instanceof PDActionGoTo)
						dest = ((PDActionGoTo) item.getAction()).getDestination();
					if (dest instanceof PDPageXYZDestination)
					{
						PDPageXYZDestination xyz = (PDPageXYZDestination) dest;
						Rect bounds = new Page(doc, entry.page).getBounds();
						entry.x = Math.max(xyz.getLeft(), 0);
						entry.y = xyz.getTop() < 0 ? 0 : bounds.y1 - xyz.getTop();
					}
				}
			} catch (IOException ignored) {
			}
			entry.down = of(doc, item);
			entries.add(entry);
		}
		return entries.toArray(new Outline[0]);
	}
}
