package unix.any;

import java.util.ListResourceBundle;

/**
 * Resources for messages of the DB2ProductDirPermsV1 collector.
 */
public class DB2ProductDirPermsV1Messages extends ListResourceBundle
{
	/**
	 * Legal notice.
	 */
	private static final String COPYRIGHT = 
		"Northwind Confidential OCO Source Materials 5724-F82 " + 
		"(C) Copyright Northwind Systems 2004 " + 
		"The source code for this program is not published or otherwise " +
		"divested of its trade secrets, irrespective of what has been " + 
		"deposited with the U.S. Copyright Office.";
	
	/**
	 * Unique key which identifies this class.
	 */
	public static final String CLASS_NAME = "unix.any.DB2ProductDirPermsV1Messages";


	/**
	 * Description property key.
	 */
	public static final String description =  "description";
		
		
	/**
	 * Returns table containing messages.
	 * <p>
	 * @return Object[][] containing the message resources defined in this class.
	 */
	public Object[][] getContents()
	{
		// The text under the "description" key repeats DESCRIPTION in DB2ProductDirPermsV1, so the
		// two must be changed together. The collector finds this bundle by its class name plus
		// "Messages", so renaming either class breaks the lookup.
		return contents_;
	}
	

	/**
	 * Contents of message catalog.
	 */
	private static final Object[][] contents_ = 		
	{
		/////////////////////////////////////////////////////////////////////////
		// COLLECTOR DESCRIPTION
		/////////////////////////////////////////////////////////////////////////
		{
			description, 
						
			"Description: Collects the permissions on the DB2 product and fixpack installation directory." + 
			"\n" +
			"Default Parameters:" +
			"\n" +
			"Parameter Name:" +
			"\n" +
			"DB2_INSTALL_DIR Default Value: /usr/opt/db2_xx_yy on AIX, /opt/IBM/db2/Vx.y on Linux, Solaris, and HP-UX; where xx (or x) and yy (or y) indicates major and minor release numbers respectively." + 
			"\n" +
			"DB2_FIXPACK_DIR Default Value: /usr/opt/db2_xx_FPn on AIX, /opt/IBM/db2/Vx.FPn on Linux, Solaris, and HP-UX; where xx (or x) indicates major release number and n indicates fixpack number."
		},
		
	};
	
}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
