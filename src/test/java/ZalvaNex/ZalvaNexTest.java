/*
 * Builds the applet from page parameters, lays it out in a real frame, then drives its controls by
 * posting AWT 1.0 events and checks the fields those events change. start feeds parameters through
 * a stub, page adds extra pairs to the shared PAGE set, act fires an action event, and find
 * reaches controls that have no public field by walking the component tree. Each test starts its
 * own applet, so no state carries between tests.
 */
package ZalvaNex;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Scrollbar;
import java.awt.TextField;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

import jc.ColourPicker;
import jc.TabbedPanel;

/**
 * Starts the applet from page parameters in a 760x460 frame and drives it through the
 * components' own event handlers. Needs a display (xvfb-run).
 */
class ZalvaNexTest
{
	/**
	 * Item 1 is "-" and item 2 is absent; the tests expect a null plot for the first, a hidden
	 * plot named "blank" for the second, and optimumindex 3 because item 3's name equals
	 * standardgraph.
	 */
	static final String[] PAGE = { "itemcount", "4", "selectedindex", "0", "standardgraph", "Optimum C",
		"item_0", "A, 10 20 30, #00FF00", "item_1", "-", "item_3", "Optimum C, 30 20 10" };

	static ZalvaNex_2 start(String... params)
	{
		// Parameters come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
		// at params[i + 1], and a repeated name keeps its last value.
		Map<String, String> page = new HashMap<>();
		for (int i = 0; i < params.length; i += 2)
			page.put(params[i], params[i + 1]);
		ZalvaNex_2 applet = new ZalvaNex_2();
		// Names missing from the map give null, which jcApplet's typed getParameter overloads turn
		// into their defaults; the other stub methods return null or do nothing.
		applet.setStub(new AppletStub()
		{
			public String getParameter(String name) { return page.get(name); }
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return null; }
			public URL getCodeBase() { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		Frame frame = new Frame();
		frame.add(applet);
		// init runs before sizing; addNotify creates the peers and validate lays out children so
		// that size(), font metrics and axesbox hold real values.
		applet.init();
		frame.setSize(760, 460);
		frame.addNotify();
		frame.validate();
		return applet;
	}

	static String[] page(String... more)
	{
		String[] all = new String[PAGE.length + more.length];
		// The extra pairs go first, so a name that PAGE also sets is overwritten by PAGE's value
		// in start's map; overrides only work for names PAGE leaves out.
		System.arraycopy(more, 0, all, 0, more.length);
		System.arraycopy(PAGE, 0, all, more.length, PAGE.length);
		return all;
	}

	static void act(Component c)
	{
		// postEvent hands the event to the component's handleEvent and on to its parents while
		// unhandled; setText, select, setState and setValue post nothing, so the tests need this.
		c.postEvent(new Event(c, Event.ACTION_EVENT, null));
	}

	@Test
	void startReadsThePlotsAndSettingsOfThePage()
	{
		// "x" is not a number, so ymax falls back to its default; "FALSE" is read in any case.
		ZalvaNex_2 a = start(page("ymax", "x", "showgrade", "FALSE"));
		assertEquals(-50, a.ymin);
		assertEquals(50, a.ymax);
		assertFalse(a.showgrade);
		GraphPlot[] p = a.graphplots;
		assertEquals(Color.green, p[0].colour);
		assertTrue(p[0].linegraph);
		assertNull(p[1]);
		assertEquals("blank", p[2].name);
		assertFalse(p[2].isVisible());
		assertTrue(p[3].linegraph);
		assertEquals(3, a.optimumindex);
		assertSame(a, a.controlpane.getParent());

		assertNull(start(page("showcontrolbar", "false")).controlpane.getParent());
	}

	@Test
	void graphScalesToItsSizeAndPaintsPlotsTotalsAndKey()
	{
		Graph g = start(page("barwidth", "10", "ymin", "-20")).graphcontrols.graph;
		GraphPlot p = g.graphplots[0];
		p.linegraph = false;
		p.histogram = p.totals = true;
		g.showplot(0, true);
		g.recalculate();
		// With ymin -20 and the default ymax 50 the range is 70, so yunit is height/70, and the
		// x-axis lies 50 units below the top of the axes box.
		assertEquals(g.size().width - 140 - 20 - 30, g.axesbox.width);
		assertEquals(g.axesbox.width / 3f, g.xunit, 0.001);
		assertEquals(g.axesbox.height / 70f, g.yunit, 0.001);
		assertEquals((int)(50 * g.yunit), g.xaxis);
		assertEquals(10, g.barwidth, 0.001);

		BufferedImage img = new BufferedImage(g.size().width, g.size().height, BufferedImage.TYPE_INT_RGB);
		g.paint(img.getGraphics());
		int green = Color.green.getRGB();
		// Two pixels above the x-axis at the left of the axes lies plot 0's green bar; a third of
		// the way down the key is the start of its second row, plot 0's entry.
		assertEquals(green, img.getRGB(g.axesbox.x + 5, g.axesbox.y + g.xaxis - 2));
		assertEquals(green, img.getRGB(g.keybox.x + 5, g.keybox.y + g.keybox.height / 3));

		Graph fill = start(PAGE).graphcontrols.graph;
		fill.graphplots[0].histogram = fill.graphplots[3].histogram = true;
		fill.showplot(0, true);
		fill.recalculate();
		// With no barwidth parameter and two histograms, each bar is expected to take half an x
		// unit.
		assertEquals(fill.xunit / 2, fill.barwidth, 0.001);
	}

	static String match(String showgrade, String standard, String plotB)
	{
		Graph g = start("showgrade", showgrade, "standardgraph", standard, "itemcount", "2",
			"item_0", "A, 1 2 3", "item_1", plotB).graphcontrols.graph;
		g.recalculate();
		return g.scoretext;
	}

	@Test
	void twoVisiblePlotsShowTheirPearsonMatch()
	{
		// B = 2A gives 100%, B reversed gives 0%, and a constant B gives 50%; an empty standard or
		// showgrade false leaves no score text.
		assertEquals("100% match", match("true", "B", "B, 2 4 6"));
		assertEquals("0% match", match("true", "B", "B, 3 2 1"));
		assertEquals("50% match", match("true", "B", "B, 2 2 2"));
		assertNull(match("true", "", "B, 1 2 3"));
		assertNull(match("false", "B", "B, 1 2 3"));
	}

	@Test
	void profileTabEditsTheSelectedPlot()
	{
		ProfileControls pc = start(PAGE).profilecontrols;
		Graph g = pc.graph;
		GraphPlot p = g.graphplots[3];
		pc.profileChoice.select(3);
		act(pc.profileChoice);
		assertTrue(pc.line.getState());
		assertEquals(Color.gray, pc.colourbox.getBackground());

		pc.histo.setState(true);
		act(pc.histo);
		assertFalse(pc.line.getState());
		assertTrue(p.histogram && !p.linegraph);
		assertEquals(1, g.numactivehistograms);

		pc.line.setState(true);
		act(pc.line);
		assertFalse(pc.histo.getState());
		assertTrue(p.linegraph && !p.histogram);
		assertEquals(0, g.numactivehistograms);

		// With line and histogram both off, plot 3 stops counting as active, leaving plot 0 alone
		// until totals is turned on.
		pc.line.setState(false);
		act(pc.line);
		assertEquals(1, g.numactiveplots);
		pc.totals.setState(true);
		act(pc.totals);
		assertTrue(p.isVisible());
		assertEquals(2, g.numactiveplots);

		// Item 1 is the null "-" plot, so its style and colour controls are expected to be
		// disabled.
		pc.profileChoice.select(1);
		act(pc.profileChoice);
		assertFalse(pc.line.isEnabled());
		assertFalse(pc.colourButton.isEnabled());
	}

	/**
	 * Depth-first and pre-order; the first match wins and null means none.
	 */
	static Component find(Container parent, Predicate<Component> match)
	{
		for (Component c : parent.getComponents())
		{
			Component found = match.test(c) ? c
				: (c instanceof Container) ? find((Container)c, match) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	static Component button(Container parent, String label)
	{
		return find(parent, c -> c instanceof Button && ((Button)c).getLabel().equals(label));
	}

	@Test
	void colourPickerGivesItsColourToThePlotOnOkOnly()
	{
		ProfileControls pc = start(PAGE).profilecontrols;
		ColourPicker cp = pc.colourpicker;
		act(pc.colourButton);
		assertTrue(cp.isVisible());
		assertEquals(Color.green, cp.colour);

		Choice presets = (Choice)find(cp, c -> c instanceof Choice);
		presets.select("Orange");
		act(presets);
		assertEquals(Color.orange, cp.colour);
		Scrollbar redBar = (Scrollbar)find(cp, c -> c instanceof Scrollbar);
		TextField redField = (TextField)find(cp, c -> c instanceof TextField);
		// Orange is (255, 200, 0), so setting red to 1 gives (1, 200, 0) and moves the red
		// scrollbar with it.
		redField.setText("1");
		act(redField);
		assertEquals(new Color(1, 200, 0), cp.colour);
		assertEquals(1, redBar.getValue());
		// Text that is not a number and a value above 255 are both rejected, and the field is
		// reset to the last good value.
		for (String bad : new String[] { "x", "256" })
		{
			redField.setText(bad);
			act(redField);
			assertEquals(new Color(1, 200, 0), cp.colour);
			assertEquals("1", redField.getText());
		}
		redBar.setValue(7);
		redBar.postEvent(new Event(redBar, Event.SCROLL_ABSOLUTE, null));
		assertEquals(new Color(7, 200, 0), cp.colour);
		assertEquals("7", redField.getText());

		// Cancel hides the picker and leaves the plot and colour box as they were.
		act(button(cp, "Cancel"));
		assertFalse(cp.isVisible());
		assertEquals(Color.green, pc.graph.graphplots[0].colour);
		assertEquals(Color.green, pc.colourbox.getBackground());

		act(pc.colourButton);
		presets.select("Red");
		act(presets);
		act(button(cp, "OK"));
		assertEquals(Color.red, pc.graph.graphplots[0].colour);
		assertEquals(Color.red, pc.colourbox.getBackground());
	}

	@Test
	void graphTabSetsBarWidthAndYRange()
	{
		GraphControls gc = start(PAGE).graphcontrols;
		Graph g = gc.graph;
		gc.tfbarwidth.setText("8");
		gc.tfymin.setText("-20");
		gc.tfymax.setText("30");
		act(gc.setButton);
		assertEquals(8, g.maxbarwidth);
		assertEquals(-20, g.ymin);
		assertEquals(30, g.ymax);

		gc.tfymin.setText("-15");
		gc.tfymax.setText("40");
		// An action on one field applies only that field: ymin stays -20 although tfymin reads
		// -15.
		act(gc.tfymax);
		assertEquals(-20, g.ymin);
		assertEquals(40, g.ymax);

		// Each step moves both ends by 10: widening gives -30 to 50.
		act(gc.incY);
		assertEquals(-30, g.ymin);
		assertEquals("50", gc.tfymax.getText());

		gc.tfymin.setText("-15");
		act(gc.tfymin);
		act(gc.decY);
		assertEquals(-5, g.ymin);
		assertEquals(40, g.ymax);
		// Here ymin is expected to stay at -5 while ymax still narrows from 40 to 30.
		act(gc.decY);
		assertEquals(-5, g.ymin);
		assertEquals(30, g.ymax);
	}

	@Test
	void displayTabTurnsExtendedLabelsOnAndOff()
	{
		ZalvaNex_2 a = start(page("extendedcolabels", "x;y;z"));
		DisplayControls dc = a.displaycontrols;
		Graph g = dc.graph;
		g.recalculate();
		int withLabels = g.axesbox.height;
		dc.showexlabels.setState(false);
		act(dc.showexlabels);
		assertFalse(g.showextendedlabels);
		int fh = g.exLabelFM.getHeight();
		// Turning the three labels off is expected to give back three font heights, yaxisInset and
		// one more font height to the axes box.
		assertEquals(withLabels + 3 * fh + g.yaxisInset + fh, g.axesbox.height);
		dc.showexlabels.setState(true);
		act(dc.showexlabels);
		assertEquals(withLabels, g.axesbox.height);
	}

	@Test
	void clickOnKeyEntrySelectsThatProfile()
	{
		ZalvaNex_2 a = start(PAGE);
		Graph g = a.graphcontrols.graph;
		g.recalculate();
		Event click = new Event(g, Event.MOUSE_DOWN, null);
		// Key rows are a third of the key's height each; clicking a third into row 2 picks profile
		// 3 and row 1 picks profile 0, while a click outside the key is not handled.
		int row = g.keybox.height / 3;
		assertTrue(g.mouseDown(click, g.keybox.x + 20, g.keybox.y + 2 * row + row / 3));
		assertEquals(3, a.profilecontrols.profileChoice.getSelectedIndex());
		assertTrue(g.mouseDown(click, g.keybox.x + 20, g.keybox.y + row + row / 3));
		assertEquals(0, a.profilecontrols.profileChoice.getSelectedIndex());
		assertFalse(g.mouseDown(click, g.axesbox.x, g.axesbox.y));
	}

	@Test
	void clickOnTabShowsItsCard()
	{
		ZalvaNex_2 a = start(PAGE);
		TabbedPanel tp = a.controlpane;
		FontMetrics fm = tp.getFontMetrics(tp.tabfont);
		int gap = 12;
		// Near the right edge of the Graph tab, which starts past the blank tab and Profile.
		int x = gap + fm.stringWidth("Profile") + gap + fm.stringWidth("Graph") + 5;
		// Two pixels above the bottom edge, where the tabs are drawn.
		tp.mouseDown(new Event(tp, Event.MOUSE_DOWN, null), x, tp.size().height - 2);
		assertTrue(a.graphcontrols.isVisible());
		assertFalse(a.profilecontrols.isVisible());
	}
}
