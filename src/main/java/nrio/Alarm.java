/*
 * A thread of its own that calls its caller's setAlarmSpike(name, n) once every period, n
 * counting from 1, times times (0: until stopped). It starts when it is made; stop ends it.
 */
package nrio;

/**
 * fires setAlarmSpike every period
 */
public class Alarm implements Runnable {
	private final String name;
	private final AlarmCaller caller;
	private final long period;
	private final int times;
	private final Thread thread;
	private volatile boolean stopped = false;

	public Alarm(String name, AlarmCaller caller, long period, int times) {
		this.name = name;
		this.caller = caller;
		this.period = period;
		this.times = times;
		thread = new Thread(this, "Alarm " + name);
		thread.setDaemon(true);
		thread.start();
	}

	public void run() {
		for (int n = 1; times == 0 || n <= times; n++) {
			try {
				Thread.sleep(period);
			} catch (InterruptedException e) {
				return;
			}
			if (stopped)
				return;
			caller.setAlarmSpike(name, n);
		}
	}

	public boolean isAlive() {
		return thread.isAlive() && !stopped;
	}

	public void stop() {
		stopped = true;
		thread.interrupt();
	}
}
