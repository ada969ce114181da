package ZalvaNex;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

import jc.ColourPicker;
import jc.FramedCanvas;

/**
 * Profile tab: selects a plot and edits its linegraph, histogram and totals flags and its colour.
 */
public class ProfileControls extends Panel
{
	Graph graph;
	GraphPlot graphplots[];
	Choice profileChoice;
	FramedCanvas colourbox;
	Button colourButton;
	ColourPicker colourpicker;
	Checkbox line, histo, totals;

	public ProfileControls(Graph g)
	{
		int index;

		graph = g;
		graphplots = graph.graphplots;

		setLayout(new FlowLayout(FlowLayout.LEFT, 5, 2));

		setBackground(Color.lightGray);

		// Create a choice component holding the profile names.
		profileChoice = new Choice();
		// Choice items line up one-to-one with graph.graphplots, so a choice index is used
		// directly as a plot index. Null slots get a dashed placeholder to keep the positions
		// aligned.
		for (index = 0; index < graph.plotcount; index++)
			if (graph.graphplots[index] == null)
				profileChoice.addItem("-----------------");
			else
				profileChoice.addItem(graph.graphplots[index].name);
		add(profileChoice);

		// Create a check box for the linegraph state.
		line = new Checkbox("Linegraph");
		add(line);

		// Create a check box for the histogram state.
		histo = new Checkbox("Histogram");
		add(histo);

		// Create a check box for the totals state.
		totals = new Checkbox("Totals");
		add(totals);

		// Create a canvas which displays the selected colour.
		colourbox = new FramedCanvas();
		colourbox.raised = false;
		colourbox.resize(20, 20);
		add(colourbox);

		// Create a button which raises a colour picker panel.
		colourButton = new Button("Colour...");
		add(colourButton);

		// Create the colour picker dialog.
		colourpicker = new ColourPicker(this);
	}

	/**
	 * The picker is a separate top-level frame, so it is hidden and disposed here rather than
	 * along with this panel.
	 */
	protected void finalize() throws Throwable
	{
		colourpicker.show(false);
		colourpicker.dispose();

		try
		{
			super.finalize();
		}
		catch (Throwable e)
		{}
	}

	/**
	 * When several plots share a name, the first one in the list is selected.
	 */
	public void setSelectedProfile(String profilename)
	{
		profileChoice.select(profilename);
		setSelectedProfile(profileChoice.getSelectedIndex());
	}

	/**
	 * On a null slot the editing controls are disabled, and the checkboxes and colour box keep
	 * showing the previous plot's state.
	 */
	public void setSelectedProfile(int iPlot)
	{
		if (graphplots[iPlot] != null)
		{
			enableControls(true);

			if (profileChoice.getSelectedIndex() != iPlot)
				profileChoice.select(iPlot);

			line.setState(graphplots[iPlot].linegraph);
			histo.setState(graphplots[iPlot].histogram);
			totals.setState(graphplots[iPlot].totals);

			colourbox.setBackground(graph.graphplots[iPlot].colour);
			colourbox.repaint();
		}
		else
			enableControls(false);
	}

	/**
	 * The plot is shown when any one of its three display modes is ticked.
	 */
	void setCurrentDisplay()
	{
		graph.showplot(profileChoice.getSelectedIndex(), line.getState()
		    || histo.getState() || totals.getState());
		graph.recalculate();
		graph.repaint();
	}

	void enableControls(boolean isEnabled)
	{
		colourbox.enable(isEnabled);
		colourButton.enable(isEnabled);

		line.enable(isEnabled);
		histo.enable(isEnabled);
		totals.enable(isEnabled);
	}

	public boolean action(Event evt, Object obj)
	{
		// The array is re-read on every event, so edits go to whatever array the graph currently
		// holds.
		graphplots = graph.graphplots;
		int index = profileChoice.getSelectedIndex();

		if (evt.target == profileChoice)
			setSelectedProfile(index);
		else if (evt.target == line)
		{
			// Apply the user's choice to the plot and see if it needs to be
			// drawn?
			graphplots[index].linegraph = line.getState();

			// Linegraph and histogram exclude each other. Ticking one clears the other, and both
			// flags are written back so the plot and the checkboxes agree.
			if (line.getState() == true)
				histo.setState(false);
			graphplots[index].histogram = histo.getState();

			setCurrentDisplay();
		}
		else if (evt.target == histo)
		{
			// Apply the user's choice to the plot and see if it needs to be
			// drawn?
			graphplots[index].histogram = histo.getState();

			if (histo.getState() == true)
				line.setState(false);
			graphplots[index].linegraph = line.getState();

			setCurrentDisplay();
		}
		else if (evt.target == totals)
		{
			// Apply the user's choice to the plot and see if it needs to be
			// drawn?
			graphplots[index].totals = totals.getState();

			setCurrentDisplay();
		}
		else if (evt.target == colourButton)
		{
			// Set the colour picker to the current colour.
			colourpicker.showWithColour(graph.graphplots[index].colour);
		}
		else if (evt.target == colourpicker)
		{
			// Retrieve the selected colour and display in the colourbox.
			graph.graphplots[index].colour = colourpicker.colour;
			colourbox.setBackground(colourpicker.colour);
			colourbox.repaint();

			graph.recalculate();
			graph.repaint();
		}

		return true;
	}
}
