package jc;

import java.applet.Applet;

/**
 * Applet base class that reads the page's parameters with defaults and reaches the page's
 * JavaScript window where the host offers one.
 */
public class jcApplet extends Applet
{
	/**
	 * The page's JavaScript window (a netscape.javascript.JSObject), or null under a host without
	 * LiveConnect.
	 */
	public Object window;

	public String getParameter(String name, String def)
	{
		String value = getParameter(name);
		return (value == null) ? def : value;
	}

	/**
	 * A missing parameter or text that is not a number gives def.
	 */
	public int getParameter(String name, int def)
	{
		try
		{
			return Integer.parseInt(getParameter(name, "").trim());
		}
		catch (NumberFormatException e)
		{
			return def;
		}
	}

	/**
	 * Reads true or false in any case; a missing parameter or any other text gives def.
	 */
	public boolean getParameter(String name, boolean def)
	{
		String value = getParameter(name, "").trim();
		if (value.equalsIgnoreCase("true"))
			return true;
		if (value.equalsIgnoreCase("false"))
			return false;
		return def;
	}

	/**
	 * JSObject.getWindow(Applet) is looked up by reflection, because Java 17's jdk.jsobject no
	 * longer has it. Under a host without LiveConnect window stays null.
	 */
	public void useLiveConnect()
	{
		try
		{
			window = Class.forName("netscape.javascript.JSObject")
				.getMethod("getWindow", Applet.class).invoke(null, this);
		}
		catch (Exception e)
		{
			window = null;
		}
	}
}
