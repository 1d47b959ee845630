/*
 * Thread that closes the Tencent Weibo API connection away from the calling thread.
 */
package app.share;

class ShutdownThread extends Thread {
	final AuthPageClient client;
	ShutdownThread(AuthPageClient client){
		this.client = client;
	}
	
	@Override
	public void run() {
		client.activity.api.shutdownConnection();
	}
}
