/*
 * A background thread that sleeps for the given number of milliseconds, then posts message 0 to
 * ButtonCooldown.handler. If it is interrupted during the sleep it only logs, and the button stays
 * disabled.
 */
package unnamed;

final class CooldownThread extends Thread {
	private final long durationMillis;
	
	CooldownThread(long duration) {
		super();
		durationMillis = duration;
	}
  
    public final void run(){
        try{
            sleep(durationMillis);
            
            ButtonCooldown.handler.sendEmptyMessage(0);
        }
        catch ( final InterruptedException e ){
        	Logger2.logError(e);
        }
        interrupt();
    }
}
