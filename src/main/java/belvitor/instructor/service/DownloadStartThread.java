/*
 * A short-lived thread that clears the stopped flag, then starts a new thread running the
 * service's downloadTask and stores it as downloadThread.
 */
package belvitor.instructor.service;

final class DownloadStartThread extends Thread {

	final DownloadBinder binder;

	DownloadStartThread(DownloadBinder binder) {
		this.binder = binder;
	}

	@Override
	public final void run() {
		binder.service.stopped = false;
		binder.service.downloadThread = new Thread(binder.service.downloadTask);
		binder.service.downloadThread.start();
	}

}
