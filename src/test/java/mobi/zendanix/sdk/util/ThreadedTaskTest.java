/*
 * Tests ThreadedTask and provides idleUntil, the helper the other tests use to wait for work
 * posted back to the main Looper. Task records the thread each hook runs on, so the test can tell
 * the background work apart from the progress and result callbacks.
 */
package mobi.zendanix.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadedTaskTest {
	/**
	 * Runs the paused main Looper until the condition holds or ten seconds pass.
	 */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Robolectric's main Looper runs posted messages only when it is idled. So each pass
		// sleeps briefly to give the background thread time, then drains the queue. The final
		// assert fails the test if ten seconds pass first.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("timed out", condition.call());
	}

	static class Task extends ThreadedTask<Integer, Integer, String> {
		Thread background, progressThread, resultThread;
		Integer[] progress;
		String result;

		@Override
		protected String doInBackground(Integer... params) {
			background = Thread.currentThread();
			// With input 1 this publishes 2 and 3, which the test expects to arrive unchanged as
			// one array.
			publishProgress(params[0] + 1, params[0] + 2);
			return "done " + params[0];
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			progressThread = Thread.currentThread();
			progress = values;
		}

		@Override
		protected void onPostExecute(String result) {
			resultThread = Thread.currentThread();
			this.result = result;
		}
	}

	@Test
	public void runsInBackgroundAndReportsOnTheCreatingThread() throws Exception {
		final Task task = new Task();
		task.execute(1);
		idleUntil(() -> task.result != null);

		assertNotSame(Thread.currentThread(), task.background);
		assertArrayEquals(new Integer[] { 2, 3 }, task.progress);
		assertSame(Thread.currentThread(), task.progressThread);
		assertEquals("done 1", task.result);
		assertSame(Thread.currentThread(), task.resultThread);
		assertEquals(ThreadedTask.Status.FINISHED, task.getStatus());
	}
}
