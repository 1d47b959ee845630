package app.holder;

final public class Holder
{
	/**
	 * Starts as a NoOpHandler, so the field is non-null from class load.
	 */
	private static Handler2 handler=new NoOpHandler();

	// only reads the handler; has no other effect
	public static void init()
	{
		Handler2 current = handler;
	}
	

}
