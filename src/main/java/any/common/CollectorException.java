package any.common;

import com.ibm.jac.CollectorV2;
import com.ibm.jac.Message;

/**
 * Exception of a collector that turns into the collector's error messages.
 */
public class CollectorException extends Exception
{
	/**
	 * Returns this exception as the collector's error messages.
	 * <p>
	 * @param collector the collector that failed.
	 * @return Message[] holding one error naming this exception.
	 */
	public Message[] getErrorMessages(CollectorV2 collector)
	{
		return createErrorMessagesFromException(collector, this);
	}

	/**
	 * Creates the error messages of a collector for an exception it did not handle.
	 * <p>
	 * @param collector the collector that failed.
	 * @param e the exception.
	 * @return Message[] holding one HCVHC0000E error naming the collector and the exception.
	 */
	public static Message[] createErrorMessagesFromException(CollectorV2 collector, Exception e)
	{
		return new Message[] { collector.errorMessage(
			"HCVHC0000E",
			"com.ibm.jac.msg.CollectorMessages",
			"The {0} collector encountered an exception. The following exception was not handled: {1}.",
			new Object[] {collector.getClass().getName(), e.getClass().getName()})
		};
	}
}

/////////////////////////////////////////////////////////////////////////////
// eof
/////////////////////////////////////////////////////////////////////////////
