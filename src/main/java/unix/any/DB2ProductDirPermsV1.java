package unix.any;

import any.common.CollectorException;
import any.common.Logger;
import any.utils.DB2.DB2Server;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.LocalizedException;
import com.ibm.jac.Message;

import java.io.CharArrayWriter;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Types;
import java.util.Arrays;
import java.util.Vector;

import unix.utils.UnixFile;

/**
 * If a product/fix pack directory is not provided, this collector automatically tries default values:
 * /usr/opt/db2_xx_yy, /usr/opt/db2_xx_FPn on AIX and
 * /opt/IBM/db2/Vx.y, /opt/IBM/db2/Vx.FPn on other platforms.
 * 
 */

public class DB2ProductDirPermsV1 extends CollectorV2 {

	
	/////////////////////////////////////////////////////////////////////////////
	// Base collector constants
	/////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Release number.
	 */
	private final static int RELEASE = 5;
	
	/**
	 * Definition of table contained in Message object returned from the collector.
	 */
	private static final String[] TABLENAME = {

		"UNIX_DB2_PROD_DIR_PERMS_V1"
	};
	
	/**
	 * Description.
	 */
	private final static String DESCRIPTION = 
		"Description: Collects the permissions on the DB2 product and fixpack installation directory." +
		"\n" +
		"Default Parameters:" +
		"\n" +
		"Parameter Name:" +
		"\n" +
		"DB2_INSTALL_DIR Default Value: /usr/opt/db2_xx_yy on AIX, /opt/IBM/db2/Vx.y on Linux, Solaris, and HP-UX; where xx (or x) and yy (or y) indicates major and minor release numbers respectively." + 
		"\n" +
		"DB2_FIXPACK_DIR Default Value: /usr/opt/db2_xx_FPn on AIX, /opt/IBM/db2/Vx.FPn on Linux, Solaris, and HP-UX; where xx (or x) indicates major release number and n indicates fixpack number."
		;
	
	/**
	 * Parameters.
	 */
	private final static String PARAMETERS[] = {

		"DB2_INSTALL_DIR",
		"DB2_FIXPACK_DIR"
	};
	
	/**
	 * Table definitions.
	 */
	private final static CollectorV2.CollectorTable.Column[][] TABLE_DEFINITION = 
	{
		{
			 new CollectorV2.CollectorTable.Column("DIRECTORY",           Types.VARCHAR, 256),
			 new CollectorV2.CollectorTable.Column("TEXT_PERMISSIONS",    Types.VARCHAR, 11),
	   	     new CollectorV2.CollectorTable.Column("OCTAL_PERMISSIONS",   Types.VARCHAR, 4),
	   	     new CollectorV2.CollectorTable.Column("OWNER",               Types.VARCHAR, 32),
	   	     new CollectorV2.CollectorTable.Column("GROUP",               Types.VARCHAR, 32),
	   	     new CollectorV2.CollectorTable.Column("FILE_EXISTS",         Types.SMALLINT, 0)
		},

	};
	
	/**
	 * Compatible operating systems.
	 */
	private static final String COMPATIBLE_OS[] = 
	{
		"LINUX",
		"AIX",
		"SUNOS",
		"HP-UX"		
	};

	
	/////////////////////////////////////////////////////////////////////////////
	// Collector Methods
	/////////////////////////////////////////////////////////////////////////////
	
	/**
	 * Returns names of operating systems with which this collector is compatible.
	 * <p>
	 * @return String[] containing the names of compatible operating systems.
	 */
	public String[] getCompatibleOS() 
	{
		// The same array is returned on every call, so a caller that changes its entries changes
		// what later calls return.
		return COMPATIBLE_OS;
	}


	/**
	 * Returns returns CollectorTable objects which describe the tables returned by the collector.
	 * <p>
	 * @return The CollectorTable objects which describe the tables produced by the collector.
	 */
	public CollectorTable[] getTables()
	{
		// for each table...
		CollectorTable tables[] = new CollectorTable[TABLENAME.length];					
		// Each table index lines up with the same index in TABLENAME and TABLE_DEFINITION, so the
		// two arrays must stay the same length.
		for (int tableIdx=0; tableIdx < TABLENAME.length; tableIdx++)
		{
			// create table
			tables[tableIdx] = new CollectorTable(TABLENAME[tableIdx]);

			for (int col = 0; col < TABLE_DEFINITION[tableIdx].length; col ++)
			{
				tables[tableIdx].addColumn(TABLE_DEFINITION[tableIdx][col]);
			}
		}

		return tables;
	}

	/**
	 * Returns collector release number.
	 * <p>
	 * @return Integer collector release number.
	 */
	public int getReleaseNumber() 
	{
		return RELEASE;
	}

	/**
	 * Returns description of what this collector collects.
	 * <p>
	 * @return String containing a description of the information returned by the collector.
	 */
	public String getDescription() 
	{
		return DESCRIPTION;
	}

	/**
	 * Returns Vector of String objects defining the parameters used by this collector.
	 * The order of parameter Strings within the Vector object indicates the order in which
	 * the parameters are passed to the collector during execution.
	 * <p>
	 * @return Vector object containing zero or more String objects which describe 
	 * the parameters which the collector accepts.
	 */
	public Vector getParameters() 
	{
		// prepare vector
		Vector v = new Vector();
		// The order matters because internalExecute reads PARAMETERS[0] as DB2_INSTALL_DIR and
		// PARAMETERS[1] as DB2_FIXPACK_DIR.
		v.addAll(Arrays.asList(PARAMETERS));
		
		return v;
	}

	
	private final String COLLECTOR_NAME = getClass().getName();

	private static final String COMMON_MESSAGE_CATALOG = 
		"com.ibm.jac.msg.CollectorMessages";
	
	/**
	 * The catalog name is the runtime class name plus "Messages", which gives
	 * unix.any.DB2ProductDirPermsV1Messages for this class.
	 */
	private final String COLLECTOR_MESSAGE_CATALOG = COLLECTOR_NAME + "Messages";


	private final static String EXECUTE_METHOD_NAME = "executeV2()";
	
	
	/////////////////////////////////////////////////////////////////////////////
	// Business Logic Constants
	/////////////////////////////////////////////////////////////////////////////
	

	private static final short FALSE = 0;
	private static final short TRUE  = 1;

	private static final String DEFAULT_AIX_DB2_PRODUCT_PARENT_DIR="/usr/opt";
	private static final String DEFAULT_AIX_DB2_PRODUCT_DIR_PREFIX="db2_";
	private static final String DEFAULT_OTHER_DB2_PRODUCT_PARENT_DIR="/opt/IBM/db2";
	private static final String DEFAULT_OTHER_DB2_PRODUCT_DIR_PREFIX="V";


	/////////////////////////////////////////////////////////////////////////////
	// Business Logic Fields
	/////////////////////////////////////////////////////////////////////////////
	

	private Logger logger = null;
	
	
	/////////////////////////////////////////////////////////////////////////////
	// Business Logic Methods
	/////////////////////////////////////////////////////////////////////////////
	
	
	public DB2ProductDirPermsV1()
	{	
		logger = new Logger(this);
	}

	
	/**
	 * Executes collector.
	 * <p>
	 * @return A Message object containing results or error information.
	 */
	public Message[] executeV2()
	{		
		// Log me
		logger.setAppendToStdout(true);
		logger.logCollectorEntryInformation();
		
		Message[] messages = null;
		
		try 
		{
			messages = internalExecute();
		}
		catch (CollectorException ce) 
		{
			// A CollectorException supplies its own error messages, and this path skips
			// logResultMessages.
			return ce.getErrorMessages(this);
		}
		catch (Exception e) 
		{
			return CollectorException.createErrorMessagesFromException(this, e);
		}
		logger.logResultMessages(messages);
		return messages;
	}
	
	
	/**
	 * Collects the permissions of the given or discovered product and fixpack directories.
	 * <p>
	 * @return The result table or error messages.
	 */
	public Message[] internalExecute() throws CollectorException 
	{
    	// create vector to hold paths to all the files/directories we scan 
		// regardless of input parameters or auto-discovered values
    	Vector vAllDirsAndFiles = new Vector();

    	// message identifiers from the common message catalog
        final String paramNameValueNotSupported = "HCVHC0010E";
    	final String defaultProductDirNotFound = "HCVHC0203E";
    	final String directoryDoesntExist = "HCVHC0053W";

    	
    	try 
      	{
  			entry(this, EXECUTE_METHOD_NAME);

  			
  			// Prepare return structure.
  			Message[] retVal = new Message[TABLENAME.length];
  			
  			// Create a vector of arrays of columns, one for each table. 
  			Vector vColumnsArray[] = new Vector[TABLENAME.length];
  					
  			// for each table...
  			CollectorTable tables[] = this.getTables();
  					
  			for (int tableIdx=0; tableIdx < TABLENAME.length; tableIdx++)
  			{		
  				// create its table
  				retVal[tableIdx] = new Message(TABLENAME[tableIdx]);

  				// create its vector of columns
  				vColumnsArray[tableIdx] = tables[tableIdx].getColumns();
  				
  				// add the header row with the column names
  				String[] theLastRow = new String[vColumnsArray[tableIdx].size()];
  				for (int i=0; i < vColumnsArray[tableIdx].size(); i++) {   
  				
  					theLastRow[i] = ((CollectorV2.CollectorTable.Column)vColumnsArray[tableIdx].elementAt(i)).getName();	
  				}
   				// The header row of column names is added first, so data rows always follow it.
   				retVal[tableIdx].getDataVector().addElement(theLastRow);
  			}
  			
  			// postprocess input params 
  			//----------------------------------------------------------
			
  			// process DB2_INSTALL_DIR
			Vector vInstallBaseDirValues = getParameterValues(PARAMETERS[0]);
			
	    	// remove spaces, empties, line ends, tabs..
    		for (int i=0; i < vInstallBaseDirValues.size(); i++) 
    		{
    			final String dirToCheck = (String) vInstallBaseDirValues.get(i);
    			if ( dirToCheck == null || dirToCheck.trim().length() == 0) 
    			{
    				// Stepping i back keeps the element that shifts into slot i from being
    				// skipped.
    				vInstallBaseDirValues.remove(i);
    				i--;
    			}
    		}

    		// if there is more than one value - it isn't what we expect...
    		if (vInstallBaseDirValues.size() > 1) 
    		{
    			return new Message[] { errorMessage(
    					paramNameValueNotSupported,
    					COMMON_MESSAGE_CATALOG,
    					"Parameter {0} cannot have more than one value.",
    					new Object[] {PARAMETERS[0]})
                };
    		}		

    		vAllDirsAndFiles.addAll(vInstallBaseDirValues);
    		
    		
    		// process DB2_FIXPACK_DIR
			Vector vInstallFixPackDirValues = getParameterValues(PARAMETERS[1]);
			
	    	// remove spaces, empties, line ends, tabs..
    		for (int i=0; i < vInstallFixPackDirValues.size(); i++) 
    		{
    			final String dirToCheck = (String) vInstallFixPackDirValues.get(i);
    			if ( dirToCheck == null || dirToCheck.trim().length() == 0) 
    			{
    				vInstallFixPackDirValues.remove(i);
    				i--;
    			}
    		}
    		
    		vAllDirsAndFiles.addAll(vInstallFixPackDirValues);

    		
    		// determine parent dir and dir prefix
    		File installBaseParentDir;
    		String installBaseDirPrefix;
    		
    		// Any os.name that does not start with "AIX" uses the /opt/IBM/db2 layout with the "V"
    		// prefix.
    		if (System.getProperty("os.name").startsWith("AIX")) 
    		{
    			installBaseParentDir = new File(DEFAULT_AIX_DB2_PRODUCT_PARENT_DIR);
    			installBaseDirPrefix = DEFAULT_AIX_DB2_PRODUCT_DIR_PREFIX;
    		} 
    		else 
    		{
    			installBaseParentDir = new File(DEFAULT_OTHER_DB2_PRODUCT_PARENT_DIR);
    			installBaseDirPrefix = DEFAULT_OTHER_DB2_PRODUCT_DIR_PREFIX;
    		}
    		
    		
    		// If a parameter is missing, look for the default directories
    		if ( vInstallBaseDirValues.isEmpty() || vInstallFixPackDirValues.isEmpty()) 
    		{
    			// without a base dir use DB2Server class to find out
    			// the current product directory
    			if (vInstallBaseDirValues.isEmpty()) 
    			{
    		
    	  			DB2Server db2Server = new DB2Server();
    	  			
    	  			String db2Dir = null;
    	  			
    	  			try 
    	  			{
    	  				db2Dir = db2Server.getProductDirectory();
    	  			} 
    	  			catch (LocalizedException le) 
    	  			{
   	  					stackTrace(le, this, EXECUTE_METHOD_NAME);
   	  					logError(le);
    	  			}
    	  			
    	  			// A product directory from DB2Server is used only if it exists; a lookup
    	  			// failure only logs the error.
    	  			if (db2Dir != null && new File(db2Dir).exists()) 
    	  			{
    	  				vInstallBaseDirValues.add(db2Dir);
    	  				vAllDirsAndFiles.add(db2Dir);
    	  			}
    	  			    	  		
    			}
    	  		
    			// list the content of the default parent dir and filter the
    			// missing directories by the dir prefix
    			
    			final Vector tempInstallBaseDir = new Vector (vInstallBaseDirValues);
    			// The filter reads these final copies, which are taken before any directory
    			// listing starts.
    			final Vector tempInstallFixPackDir = new Vector (vInstallFixPackDirValues);
    			final String matchName = installBaseDirPrefix;
    			
        		logger.debug("Size of tempInstallBaseDir = " + tempInstallBaseDir.size());
        		logger.debug("Size of tempInstallFixPackDir = " + tempInstallFixPackDir.size());
        		logger.debug("Matching string: " + matchName);
        				
        				
    			FilenameFilter filter = new FilenameFilter() 
    			{
    				/* (non-Javadoc)
    				 * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
    				 */
    				public boolean accept(File dir, String name) {
    					
    					boolean accepted = false;

    					String filename;
    					try {
    						// An entry whose parent path cannot be resolved is rejected rather
    						// than failing the listing.
    						filename = dir.getCanonicalPath() + File.separator + name;
    					} catch (IOException e1) {
    						return false;
    					}
    					
    					logger.debug("Checking directory: " + filename);
    					
    					if (new File(filename).isDirectory()) 
    					{
    					    if (name.startsWith(matchName)) 
    					    {
     					    	// With no base directory known, every prefixed directory is
     					    	// accepted, including fixpack ones. For example, on AIX both
     					    	// db2_08_01 and db2_08_FP3 would be accepted.
     					    	if (tempInstallBaseDir.isEmpty()) 
     					    	{
    	    						accepted = true;
    	    						logger.debug("Install base dir: " + filename);
    					    	}
     					    	else 
 						    	if (tempInstallFixPackDir.isEmpty()) 
 						    	{
 						    		// Once a base directory is known, only names containing "FP"
 						    		// anywhere are accepted.
 						    		if (name.indexOf("FP") != -1) 
 						    		{
			    						accepted = true;
			    						logger.debug("Install fixpack dir: " + filename);
 						    		}
 						    		
 						    	}
    					    } 
    					}
    					return accepted;
    				}
    			};
    			
    			
    			logger.debug("Listing content of the directory: " + installBaseParentDir);
    			
    			// list returns null when the parent is missing or unreadable, and that case adds
    			// nothing.
    			String[] fileList = installBaseParentDir.list(filter);
    			
    			if (fileList != null) 
    			{
    				for (int i=0; i < fileList.length; i++) 
    				{
    					vAllDirsAndFiles.add(
    							installBaseParentDir + File.separator + fileList[i]);
    				}
    			}
    			
    			
    			// at this point we should have install base dirs..
    			if (vAllDirsAndFiles.isEmpty()) 
    			{
    	   			return new Message[] { errorMessage(
        					defaultProductDirNotFound,
        					COMMON_MESSAGE_CATALOG,
        					"The default DB2 product installation directory could not be found.")
        			};
    			}
    			

    		}
    		
    		
			
    		// process
    		
    		for (int i=0; i < vAllDirsAndFiles.size(); i++)
    		{
    		    	
    			String path = (String)vAllDirsAndFiles.get(i);
                logger.debug("Checking file: " + path);

                File file = new File(path);
                // Canonicalizing resolves links and "." or ".." before existence and attributes
                // are checked. A missing entry still reports the path as given.
                file = file.getCanonicalFile();
                		
                Object[] perms = null;
                
                if (!file.exists())
                { 	
                	// if file/directory does not exist 
                	
                	logMessage(                
                       directoryDoesntExist,
                       COMMON_MESSAGE_CATALOG,
                       "The {0} directory does not exist.",
                       new Object[] {file.getAbsolutePath() });
                	
                	// For a missing entry, only DIRECTORY and FILE_EXISTS are set; the other
                	// columns stay null.
                	Object[] theLastRow = new Object[vColumnsArray[0].size()];
        			
                	theLastRow[0] = path;
        			theLastRow[5] = new Short(FALSE);

               		retVal[0].getDataVector().addElement(theLastRow); 				
                }
                else 
                {
                	// get permissions for the file
                	
                	perms = UnixFile.getAttributes(file);
                	
                	if (perms != null) 
                	{
                	
	        			Object[] theLastRow = new Object[vColumnsArray[0].size()];

	        			// The loop stops before the last column, FILE_EXISTS. If there are fewer
	        			// attributes than columns, the rest are null, and extra attributes are
	        			// dropped.
	        			for (int j=0; j < theLastRow.length-1; j++)
	        			{
	        				theLastRow[j] = (j < perms.length ? perms[j] : null);
	        			}
	        			// Index 5 is the FILE_EXISTS column, the sixth entry in TABLE_DEFINITION.
	        			theLastRow[5] = new Short(TRUE);
	
	               		retVal[0].getDataVector().addElement(theLastRow); 
                	}
                	else 
                	{
                		logger.error("Cannot list attributes for: " + file);
	        			Object[] theLastRow = new Object[vColumnsArray[0].size()];
	        			
	                	theLastRow[0] = path;
	        			theLastRow[5] = new Short(FALSE);

	               		retVal[0].getDataVector().addElement(theLastRow); 				
                	}
                		
                }
    		}

            
            return retVal;
      	}
      	catch(Exception e)
      	{
			stackTrace(e, this, EXECUTE_METHOD_NAME);
			// Any other exception becomes one HCVHC0000E message naming the exception class, and
			// partial rows are discarded.
			return new Message[] { errorMessage(
				 "HCVHC0000E", 
				 COMMON_MESSAGE_CATALOG,
				 "The {0} collector encountered an exception in the " + 
				 "{1} method. The following exception was not handled: {2}.", 
				 new Object[] {COLLECTOR_NAME,
							   EXECUTE_METHOD_NAME,
							   e.getClass().getName()}
			)};
		} 
        finally
      	{
      		// This runs on every return path, so it always pairs with the entry call.
      		exit(this, EXECUTE_METHOD_NAME);
      	}	
	}

	
	private void logError(Throwable t) {
		
		CharArrayWriter cw = new CharArrayWriter();
		// The stack trace is rendered into a string so that it goes to the collector's logger.
		t.printStackTrace(new PrintWriter(cw));
		
		logger.error(cw.toString());
	}

}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
