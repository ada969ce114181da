package jc;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.TextField;

/**
 * Top-level frame for choosing a colour from a preset list, from RGB sliders or from RGB text
 * fields. OK hides it and reports to owner through owner.action; Cancel only hides it.
 */
public class ColourPicker extends Frame
{
	public Component owner;
	public Color colour;

	Choice colourChoice;
	/**
	 * With a visible amount of 1, a scrollbar's highest reachable value is maximum minus visible,
	 * so the sliders stop at 254. A component value of 255 can be entered only through the text
	 * fields.
	 */
	Scrollbar redBar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 255);
	Scrollbar greenBar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 255);
	Scrollbar blueBar = new Scrollbar(Scrollbar.HORIZONTAL, 0, 1, 0, 255);
	TextField redField = new TextField(3);
	TextField greenField = new TextField(3);
	TextField blueField = new TextField(3);
	FramedPanel colourbox;
	Button okButton, cancelButton;

	/**
	 * The order must match the items added to colourChoice, because a choice index picks the
	 * palette entry. The last entry is overwritten by every custom colour.
	 */
	Color palette[] =
		{ Color.black, Color.blue, Color.cyan, Color.darkGray, Color.gray, Color.green,
		  Color.lightGray, Color.magenta, Color.orange, Color.pink, Color.red, Color.white, Color.yellow,
		  new Color(0) // user defined
		};
	/**
	 * With 13 presets this is 13, the "<User defined>" item.
	 */
	int userDefined = palette.length - 1;

	public ColourPicker(Component parent)
	{
		super("Colour Picker");

		owner = parent;
		colour = Color.white;

		setBackground(Color.lightGray);

		setLayout(new BorderLayout());

		// Create the north panel holding the preset colour combo box.
		Container panel = new Panel();
		colourChoice = new Choice();
		colourChoice.addItem("Black");
		colourChoice.addItem("Blue");
		colourChoice.addItem("Cyan");
		colourChoice.addItem("Dark Gray");
		colourChoice.addItem("Gray");
		colourChoice.addItem("Green");
		colourChoice.addItem("Light Gray");
		colourChoice.addItem("Magenta");
		colourChoice.addItem("Orange");
		colourChoice.addItem("Pink");
		colourChoice.addItem("Red");
		colourChoice.addItem("White");
		colourChoice.addItem("Yellow");
		colourChoice.addItem("<User defined>");
		panel.add(colourChoice);
		add("North", panel);

		// Create the center panel containing the RGB settign screen.
		panel = new Panel();
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints cons = new GridBagConstraints();
		panel.setLayout(gbl);

		// Add a nested panels which will manage the RGB layouts.
		cons.fill = GridBagConstraints.BOTH;
		cons.gridwidth = GridBagConstraints.REMAINDER;

		// Add a panel for the sliders
		Container panel2 = new Panel();
		panel2.setLayout(gbl);

		// Add the red slider to a third nested panel with a label on the left
		// and the edit field right of the slider
		Container panel3 = new Panel();
		panel3.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel3.add(new Label("Red", Label.RIGHT));
		panel3.add(redBar);
		panel3.add(redField);
		gbl.setConstraints(panel3, cons);
		panel2.add(panel3);

		// Add the green slider to a third nested panel with a label on the left
		// and the edit field right of the slider
		panel3 = new Panel();
		panel3.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel3.add(new Label("Green", Label.RIGHT));
		panel3.add(greenBar);
		panel3.add(greenField);
		gbl.setConstraints(panel3, cons);
		panel2.add(panel3);

		// Add the blue slider to a third nested panel with a label on the left
		// and the edit field right of the slider
		panel3 = new Panel();
		panel3.setLayout(new FlowLayout(FlowLayout.RIGHT));
		panel3.add(new Label("Blue", Label.RIGHT));
		panel3.add(blueBar);
		panel3.add(blueField);
		gbl.setConstraints(panel3, cons);
		panel2.add(panel3);

		// Place the slider panel into the center panel.
		cons.gridwidth = GridBagConstraints.RELATIVE;
		gbl.setConstraints(panel2, cons);
		panel.add(panel2);

		// Add the colour display to the center panel at unhindered growth.
		cons.fill = GridBagConstraints.NONE;
		cons.gridwidth = GridBagConstraints.REMAINDER;
		cons.insets = new Insets(10, 10, 10, 10);
		cons.ipadx = 60;
		cons.ipady = 60;
		colourbox = new FramedPanel();
		colourbox.setBackground(Color.red);
		colourbox.raised = false;
		gbl.setConstraints(colourbox, cons);
		panel.add(colourbox);
		add("Center", panel);

		// Create a panel at the bottom containing the cancel and OK buttons.
		panel = new Panel();
		panel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		cancelButton = new Button("Cancel");
		panel.add(cancelButton);
		okButton = new Button("OK");
		panel.add(okButton);
		add("South", panel);

		pack();
		move(200, 200);
		setResizable(false);
	}

	/**
	 * Comparison uses the packed ARGB value, so alpha counts. The userDefined slot always matches,
	 * so the loop always selects an item and sets colour to c. A colour equal to a preset selects
	 * that preset's name instead.
	 */
	public void setColour(Color c)
	{
		int i;

		// Determine whether the given colour is in the preset palette and
		// update the associated drop list.
		for (i = 0; i < palette.length; i++)
			if ((i == userDefined) || (palette[i].getRGB() == c.getRGB()))
			{
				colourChoice.select(i);
				colour = c;
				break;
			}

		// Update the colour display panel.
		if (colourbox.getBackground().getRGB() != colour.getRGB())
		{
			colourbox.setBackground(colour);
			colourbox.repaint();
		}

		// Update the RGB text fields.
		if (!redField.getText().equals(Integer.toString(colour.getRed())))
			redField.setText(Integer.toString(colour.getRed()));
		if (!greenField.getText().equals(Integer.toString(colour.getGreen())))
			greenField.setText(Integer.toString(colour.getGreen()));
		if (!blueField.getText().equals(Integer.toString(colour.getBlue())))
			blueField.setText(Integer.toString(colour.getBlue()));

		// Update the slider controls.
		if (redBar.getValue() != colour.getRed())
			redBar.setValue(colour.getRed());
		if (greenBar.getValue() != colour.getGreen())
			greenBar.setValue(colour.getGreen());
		if (blueBar.getValue() != colour.getBlue())
			blueBar.setValue(colour.getBlue());
	}

	public void showWithColour(Color c)
	{
		setColour(c);
		this.show(true);
	}

	/**
	 * Any scroll on any of the three bars rebuilds the custom colour from all three bar values. If
	 * the result equals a preset, the choice jumps to that preset.
	 */
	public boolean handleEvent(Event evt)
	{
		if (evt.target instanceof Scrollbar)
		{
			switch (evt.id)
			{
			case Event.SCROLL_LINE_UP:
			case Event.SCROLL_LINE_DOWN:
			case Event.SCROLL_PAGE_UP:
			case Event.SCROLL_PAGE_DOWN:
			case Event.SCROLL_ABSOLUTE:
				int r = redBar.getValue();
				int g = greenBar.getValue();
				int b = blueBar.getValue();

				palette[userDefined] = new Color(r, g, b);
				setColour(palette[userDefined]);
				return true;
			}

		}

		return super.handleEvent(evt);
	}

	public boolean action(Event evt, Object obj)
	{
		// Changing the pull down chooser automatically updates the colour, but
		// it may override existing custom settings held in the scroll bars.
		if (evt.target instanceof TextField)
		{
			try
			{
				// Extract the colour components.
				int r = Integer.parseInt(redField.getText());
				int g = Integer.parseInt(greenField.getText());
				int b = Integer.parseInt(blueField.getText());

				// Create a colour from the given RGB components.
				palette[userDefined] = new Color(r, g, b);

				// Apply the colour to the colour box and update the sliders.
				setColour(palette[userDefined]);
			}
			catch (IllegalArgumentException e)
			{
				// Text that is not a number from 0 to 255 keeps the current colour, and the
				// fields show it again.
				setColour(colour);
			}
		}
		else if (evt.target == colourChoice)
			setColour(palette[colourChoice.getSelectedIndex()]);
		else if (evt.target == cancelButton)
			// Hide the picker without notifying the owner.
			this.show(false);
		else if (evt.target == okButton)
		{
			// Create a new event and pass it to the owning window.
			Event new_evt = new Event(this, 0, null);
			this.show(false);
			owner.action(new_evt, this);
		}

		return true;
	}
}
