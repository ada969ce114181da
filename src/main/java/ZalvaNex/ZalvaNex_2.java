/*
 * Applet entry point that reads its settings from applet parameters, each with a default, and
 * turns every item_N parameter into a GraphPlot held in one array. The array and the settings are
 * handed to a single Graph placed in the centre, and the same Graph is shared by the profile,
 * graph and display control panels stacked in a tabbed strip. Those controls are built in every
 * case, but the strip is only added to the layout when showcontrolbar is true.
 */
package ZalvaNex;

import java.awt.BorderLayout;

import jc.TabbedPanel;
import jc.jcApplet;

public class ZalvaNex_2 extends jcApplet
{
	/**
	 * Set to the running instance in init.
	 */
	static ZalvaNex_2 applet = null;

	String title;
	int ymin;
	int ymax;
	String colabels;
	int barwidth;
	int selectedindex;
	int itemcount;
	String standardgraph;
	String extendedcolabels;
	boolean showextendedlabels;
	boolean showcontrolbar;
	boolean showgrade;
	String profiles[];
	String filenames[];
	String hotspots[];

	GraphPlot graphplots[];
	/**
	 * Index of the first plot flagged isOptimum, or -1 when none is.
	 */
	int optimumindex = -1;
	/**
	 * Number of array slots from optimumindex to the end, null slots included; with 10 items and
	 * the first optimum at 7 it is 3.
	 */
	int optimumcount = 0;

	TabbedPanel controlpane;
	GraphControls graphcontrols;
	ProfileControls profilecontrols;
	DisplayControls displaycontrols;

	int controlsheight = 24;

	public String getAppletInfo()
	{
		return "ZalvaNex 1.7.1\n28 March 2007\nProgrammer: Sam Example";
	}

	public String[][] getParameterInfo()
	{
		String info[][] = 
		{
			{ "title", "string", "title displayed at the top of the graph" },
			{ "ymin", "integer", "smallest y-axis value displayed" },
			{ "ymax", "integer", "largest y-axis value displayed" },
			{ "colabels", "string", "comma-separated list of x-axis column labels" },
			{ "extendedcolabels", "string", "semi-colon separated extended column labels for colabels string" },
			{ "showextendedlabels", "boolean", "draws extended labels at bottom of graph, requires longer applet heightwise (Default false)" },
			{ "showcontrolbar", "boolean", "show or hide the tabbed controlbar at the bottom of the applet (default: true)" },
			{ "showgrade", "boolean", "shows the percentage match between two plots, if two are selected" },
			{ "barwidth", "integer", "maximum width of a histogram bar, use -1 for maximum possible width" },
			{ "itemcount", "integer", "total number of plots" },
			{ "selectedindex", "integer", "index of the user's selected plot" },
			{ "standardgraph", "string", "the name of the optimum-standard plot to compare against" },
			{ "item_0..item_itemcount", "string", "plot strings in the format \"name, points (space separated)[, colour]\"" }
		};

		return info;
	};

	public void init()
	{
		super.init();

		useLiveConnect();

		applet = this;

		title = getParameter("title", "Hotspot");

		ymin = getParameter("ymin", -50);
		ymax = getParameter("ymax", 50);
		colabels = getParameter("colabels", "A,B,C,D,E,F,G,H,I,J");
		barwidth = getParameter("barwidth", -1);

		selectedindex = getParameter("selectedindex", 0);
		itemcount = getParameter("itemcount", 0);
		standardgraph = getParameter("standardgraph", "");
		extendedcolabels = getParameter("extendedcolabels", "").trim();
		// Extended labels default to on only when the trimmed extendedcolabels text is not empty.
		showextendedlabels = getParameter("showextendedlabels", extendedcolabels.length() > 0);
		showcontrolbar = getParameter("showcontrolbar", true);
		showgrade = getParameter("showgrade", true);

		graphplots = new GraphPlot[itemcount];
		profiles = new String[itemcount];
		for (int iCount = 0; iCount < itemcount; iCount++)
		{
			// A missing item parameter reads as "blank"; the text "-" leaves its slot null, which
			// ProfileControls lists as dashes and answers by disabling its controls.
			profiles[iCount] = getParameter("item_" + iCount, "blank");
			if (profiles[iCount].equals("-"))
				graphplots[iCount] = null;
			else
			{
				// The last argument is true only for the plot at selectedindex.
				graphplots[iCount] = new GraphPlot(iCount, profiles[iCount], selectedindex == iCount);
				if (graphplots[iCount].isOptimum && (optimumindex < 0))
					optimumindex = iCount;
				// The plot named as the standard graph starts drawn as a line graph.
				if (graphplots[iCount].name.equals(standardgraph))
					graphplots[iCount].linegraph = true;
			}
		}

		if (optimumindex > -1)
			optimumcount = graphplots.length - optimumindex;

		setLayout(new BorderLayout(0, 0));

		Graph graph =
			new Graph(title, ymin, ymax, barwidth, itemcount, graphplots, colabels,
		                extendedcolabels, showextendedlabels);
		add("Center", graph);

		controlpane = new TabbedPanel();

		profilecontrols = new ProfileControls(graph);
		// selectedindex must lie in 0..itemcount-1 here, because setSelectedProfile indexes the
		// plot array directly.
		profilecontrols.setSelectedProfile(selectedindex);
		controlpane.add("Profile", profilecontrols);

		graphcontrols = new GraphControls(graph);
		controlpane.add("Graph", graphcontrols);

		displaycontrols = new DisplayControls(graph);
		controlpane.add("Display", displaycontrols);

		if (showcontrolbar == true)
			add("South", controlpane);

		// The same call ProfileControls makes for plot 0 when any of its display boxes is on.
		graph.showplot(0, true);
	}
}
