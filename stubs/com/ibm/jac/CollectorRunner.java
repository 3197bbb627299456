package com.ibm.jac;

import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Stand-in for the host of the collector framework: loads a collector by its class
 * name, gives it the parameter values NAME=VALUE of the command line, prints what
 * it describes of itself, runs it and prints the messages it returns.
 */
public class CollectorRunner
{
	/**
	 * Runs a collector.
	 * <p>
	 * @param args the collector's class name, then NAME=VALUE pairs.
	 * @throws Exception when the collector can't be loaded.
	 */
	public static void main(String[] args) throws Exception
	{
		CollectorV2 collector = (CollectorV2) Class.forName(args[0]).getDeclaredConstructor().newInstance();
		for (int i = 1; i < args.length; i++)
		{
			int eq = args[i].indexOf('=');
			collector.addParameterValue(args[i].substring(0, eq), args[i].substring(eq + 1));
		}

		System.out.println(ResourceBundle.getBundle(args[0] + "Messages").getString("description"));
		System.out.println("Release: " + collector.getReleaseNumber());
		System.out.println("Compatible OS: " + String.join(" ", collector.getCompatibleOS()));
		System.out.println("Parameters: " + String.join(" ", collector.getParameters()));
		CollectorV2.CollectorTable[] tables = collector.getTables();
		for (int t = 0; t < tables.length; t++)
		{
			String columns = "";
			for (int c = 0; c < tables[t].getColumns().size(); c++)
			{
				columns += " " + ((CollectorV2.CollectorTable.Column) tables[t].getColumns().elementAt(c)).getName();
			}
			System.out.println("Table " + tables[t].getName() + ":" + columns);
		}

		Message[] messages = collector.executeV2();
		for (int m = 0; m < messages.length; m++)
		{
			if (messages[m].getId() != null)
			{
				System.out.println("ERROR " + messages[m].getId() + ": " + messages[m].getText());
				continue;
			}
			System.out.println("Result " + messages[m].getTableName() + ":");
			Vector rows = messages[m].getDataVector();
			for (int r = 0; r < rows.size(); r++)
			{
				Object[] row = (Object[]) rows.elementAt(r);
				String line = "";
				for (int c = 0; c < row.length; c++)
				{
					line += (c == 0 ? "" : " | ") + (row[c] == null ? "" : row[c]);
				}
				System.out.println(line);
			}
		}
	}
}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
