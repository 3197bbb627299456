package com.ibm.jac;

import java.util.Vector;

/**
 * Stand-in for the collector framework's Message: the result of a collector,
 * either a table of rows (column names first) or an error with its id and text.
 */
public class Message
{
	/**
	 * Name of the result table, null for an error.
	 */
	private String tableName;

	/**
	 * Rows of the result table.
	 */
	private Vector dataVector = new Vector();

	/**
	 * Error id, null for a table.
	 */
	private String id;

	/**
	 * Error text.
	 */
	private String text;

	/**
	 * Creates an empty result table.
	 * <p>
	 * @param tableName name of the table.
	 */
	public Message(String tableName)
	{
		this.tableName = tableName;
	}

	/**
	 * Creates an error.
	 * <p>
	 * @param id the message id.
	 * @param text the message text.
	 */
	public Message(String id, String text)
	{
		this.id = id;
		this.text = text;
	}

	/**
	 * Returns the table name.
	 * <p>
	 * @return name of the result table, null for an error.
	 */
	public String getTableName()
	{
		return tableName;
	}

	/**
	 * Returns the rows.
	 * <p>
	 * @return Vector of rows, each an Object[].
	 */
	public Vector getDataVector()
	{
		return dataVector;
	}

	/**
	 * Returns the error id.
	 * <p>
	 * @return the id, null for a table.
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * Returns the error text.
	 * <p>
	 * @return the text, null for a table.
	 */
	public String getText()
	{
		return text;
	}
}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
