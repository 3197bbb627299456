package com.ibm.jac;

/**
 * Stand-in for the collector framework's LocalizedException: a checked exception
 * carrying a message text.
 */
public class LocalizedException extends Exception
{
	/**
	 * Creates the exception.
	 * <p>
	 * @param text what went wrong.
	 */
	public LocalizedException(String text)
	{
		super(text);
	}
}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
