/*
 * A module panel that shows a bundled HTML page, index.htm from the class path, in a read-only
 * JEditorPane and follows the links inside it. The constructor adds the pane to the demo panel
 * only when the resource is found; otherwise the panel stays empty and only a message is printed.
 * An activated link either reloads one frame of the current document or replaces the whole page.
 */
package core2;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class ConsoleViewerPane extends ConsoleModule
{
	private static final long serialVersionUID=1L;

	public static void main(String[] args)
	{
		new ConsoleViewerPane(null).mainImpl();
	}

	JEditorPane html;

	public ConsoleViewerPane(ConsoleManager parent)
    {
		super(parent, "ConsoleViewerPane", "desktop/dt004.gif");
		JScrollPane scroller;
		URL url = null;
		String urlstr = null;
		HyperlinkListener hl;

		try
		{
			try
			{
				urlstr = "/resources/html/index.htm";
				// getResource returns null for a missing resource instead of throwing, so the null
				// check below handles that case.
				url = getClass().getResource(urlstr);
			}

			catch(Exception e)
			{
				url = null;
				System.err.println("Failed to open " + urlstr);
				url = null;
			}

			if(url != null)
			{
				html = new JEditorPane(url);
				html.setEditable(false);
				hl = createHyperLinkListener();
				html.addHyperlinkListener(hl);
				scroller = new JScrollPane();
				scroller.getViewport().add(html);
				getDemoPanel().add(scroller, BorderLayout.CENTER);
			}
		} catch (MalformedURLException e)
		{
			System.out.println("Malformed URL: " + e);
		} catch (IOException e)
		{
			System.out.println("IOException: " + e);
		}
	}


	// Create a listener that follows activated links in the editor pane.
	public HyperlinkListener createHyperLinkListener()
	{
		return new HyperlinkListener()
		{
			public void hyperlinkUpdate(HyperlinkEvent e)
			{
				// Hover entries and exits are ignored; only activated links change the page.
				if(e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
				{
					if(e instanceof HTMLFrameHyperlinkEvent)
					{
						HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent)e;
						HTMLDocument doc = (HTMLDocument)html.getDocument();
						// The HTML document resolves frame links itself, so only the target frame
						// reloads.
						doc.processHTMLFrameHyperlinkEvent(evt);
					}
					else
					{
						try
						{
							// A failed load is printed, and the current page stays.
							html.setPage(e.getURL());
						}
						catch(IOException ioe)
						{
							System.out.println("IOE: " + ioe);
						}
					}
				}
			}
		};
	}

}
