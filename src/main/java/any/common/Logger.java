package any.common;

import com.ibm.jac.Message;

/**
 * Log of a collector: lines naming the owner's class, written to standard output
 * once appending to it is switched on.
 */
public class Logger
{
	/**
	 * Class name of the object that owns this log.
	 */
	private String ownerName;

	/**
	 * Whether lines go to standard output.
	 */
	private boolean appendToStdout = false;

	/**
	 * Creates the log of an object.
	 * <p>
	 * @param owner the object that logs.
	 */
	public Logger(Object owner)
	{
		ownerName = owner.getClass().getName();
	}

	/**
	 * Switches writing to standard output on or off.
	 * <p>
	 * @param appendToStdout true to write lines to standard output.
	 */
	public void setAppendToStdout(boolean appendToStdout)
	{
		this.appendToStdout = appendToStdout;
	}

	/**
	 * Logs that the collector starts, with the system it runs on.
	 */
	public void logCollectorEntryInformation()
	{
		log("INFO", "started on " + System.getProperty("os.name") + " " + System.getProperty("os.version")
			+ ", Java " + System.getProperty("java.version"));
	}

	/**
	 * Logs the messages a collector returns: the error of each error message and the
	 * row count of each table.
	 * <p>
	 * @param messages the returned messages.
	 */
	public void logResultMessages(Message[] messages)
	{
		for (int i = 0; i < messages.length; i++)
		{
			if (messages[i].getId() != null)
			{
				log("INFO", "result error " + messages[i].getId() + ": " + messages[i].getText());
			}
			else
			{
				log("INFO", "result table " + messages[i].getTableName() + ": "
					+ (messages[i].getDataVector().size() - 1) + " rows");
			}
		}
	}

	/**
	 * Logs a debug line.
	 * <p>
	 * @param text the line.
	 */
	public void debug(String text)
	{
		log("DEBUG", text);
	}

	/**
	 * Logs an error.
	 * <p>
	 * @param text the error.
	 */
	public void error(String text)
	{
		log("ERROR", text);
	}

	/**
	 * Writes a line naming the level and the owner's class.
	 * <p>
	 * @param level the level.
	 * @param text the line.
	 */
	private void log(String level, String text)
	{
		if (appendToStdout)
		{
			System.out.println(level + " " + ownerName + ": " + text);
		}
	}
}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
