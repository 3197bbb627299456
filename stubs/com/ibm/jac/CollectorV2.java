package com.ibm.jac;

import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Stand-in for the collector framework's CollectorV2: the base of a collector,
 * holding the parameter values the host gives it and making its messages and
 * trace lines. Only the members that the collector and its host call are here.
 */
public abstract class CollectorV2
{
	/**
	 * Parameter values given by the host: name to Vector of String.
	 */
	private Hashtable parameterValues = new Hashtable();

	/**
	 * Returns names of operating systems with which the collector is compatible.
	 * <p>
	 * @return String[] of operating system names.
	 */
	public abstract String[] getCompatibleOS();

	/**
	 * Returns the tables the collector produces.
	 * <p>
	 * @return CollectorTable[] describing the tables.
	 */
	public abstract CollectorTable[] getTables();

	/**
	 * Returns the collector release number.
	 * <p>
	 * @return the release number.
	 */
	public abstract int getReleaseNumber();

	/**
	 * Returns the description of the collector.
	 * <p>
	 * @return the description.
	 */
	public abstract String getDescription();

	/**
	 * Returns the names of the parameters the collector accepts.
	 * <p>
	 * @return Vector of String.
	 */
	public abstract Vector getParameters();

	/**
	 * Runs the collector.
	 * <p>
	 * @return the result tables or error messages.
	 */
	public abstract Message[] executeV2();

	/**
	 * Adds a value the host gives for a parameter.
	 * <p>
	 * @param name parameter name.
	 * @param value parameter value.
	 */
	public void addParameterValue(String name, String value)
	{
		if (!parameterValues.containsKey(name))
		{
			parameterValues.put(name, new Vector());
		}
		((Vector) parameterValues.get(name)).addElement(value);
	}

	/**
	 * Returns the values the host gave for a parameter.
	 * <p>
	 * @param name parameter name.
	 * @return a new Vector of the values, empty when none were given.
	 */
	public Vector getParameterValues(String name)
	{
		Vector values = (Vector) parameterValues.get(name);
		return values == null ? new Vector() : new Vector(values);
	}

	/**
	 * Creates an error message.
	 * <p>
	 * @param id message id.
	 * @param catalog message catalog.
	 * @param defaultText message text.
	 * @return the error Message.
	 */
	public Message errorMessage(String id, String catalog, String defaultText)
	{
		return errorMessage(id, catalog, defaultText, null);
	}

	/**
	 * Creates an error message whose text is the default text formatted with its arguments.
	 * <p>
	 * @param id message id.
	 * @param catalog message catalog.
	 * @param defaultText message text, a java.text.MessageFormat pattern.
	 * @param args arguments of the pattern.
	 * @return the error Message.
	 */
	public Message errorMessage(String id, String catalog, String defaultText, Object[] args)
	{
		return new Message(id, MessageFormat.format(defaultText, args));
	}

	/**
	 * Writes a warning to standard output.
	 * <p>
	 * @param id message id.
	 * @param catalog message catalog.
	 * @param defaultText message text, a java.text.MessageFormat pattern.
	 * @param args arguments of the pattern.
	 */
	public void logMessage(String id, String catalog, String defaultText, Object[] args)
	{
		System.out.println("WARNING " + id + ": " + MessageFormat.format(defaultText, args));
	}

	/**
	 * Writes a trace line for entering a method.
	 * <p>
	 * @param owner the object whose method is entered.
	 * @param method the method name.
	 */
	public void entry(Object owner, String method)
	{
		System.out.println("TRACE entry " + owner.getClass().getName() + "." + method);
	}

	/**
	 * Writes a trace line for leaving a method.
	 * <p>
	 * @param owner the object whose method is left.
	 * @param method the method name.
	 */
	public void exit(Object owner, String method)
	{
		System.out.println("TRACE exit " + owner.getClass().getName() + "." + method);
	}

	/**
	 * Writes a trace line for an exception caught in a method.
	 * <p>
	 * @param t the exception.
	 * @param owner the object whose method caught it.
	 * @param method the method name.
	 */
	public void stackTrace(Throwable t, Object owner, String method)
	{
		System.out.println("TRACE " + owner.getClass().getName() + "." + method + " caught " + t);
	}

	/**
	 * A table the collector produces: its name and columns.
	 */
	public static class CollectorTable
	{
		/**
		 * Table name.
		 */
		private String name;

		/**
		 * Columns of the table.
		 */
		private Vector columns = new Vector();

		/**
		 * Creates a table without columns.
		 * <p>
		 * @param name table name.
		 */
		public CollectorTable(String name)
		{
			this.name = name;
		}

		/**
		 * Returns the table name.
		 * <p>
		 * @return the name.
		 */
		public String getName()
		{
			return name;
		}

		/**
		 * Adds a column.
		 * <p>
		 * @param column the column.
		 */
		public void addColumn(Column column)
		{
			columns.addElement(column);
		}

		/**
		 * Returns the columns.
		 * <p>
		 * @return Vector of Column.
		 */
		public Vector getColumns()
		{
			return columns;
		}

		/**
		 * A column of a table.
		 */
		public static class Column
		{
			/**
			 * Column name.
			 */
			private String name;

			/**
			 * Creates a column.
			 * <p>
			 * @param name column name.
			 * @param type column type, one of java.sql.Types.
			 * @param size column size.
			 */
			public Column(String name, int type, int size)
			{
				this.name = name;
			}

			/**
			 * Returns the column name.
			 * <p>
			 * @return the name.
			 */
			public String getName()
			{
				return name;
			}
		}
	}
}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
