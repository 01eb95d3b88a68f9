/*
 * What a server offers the threads that serve its connections (Majordomo for RXDBServer,
 * AdminMajordomo for NetAdmin): the requests, the structure generation that changes of structure
 * carry as their crc, and the count of connections being served.
 */
package nrio;

import netrexx.lang.Rexx;

/**
 * a server whose connections are served by their own threads
 */
public interface DBServe {
	/** serves one request and gives the reply */
	public Rexx[][] Serve(Rexx request, Rexx[][] args);

	/** the current structure generation */
	public Rexx GetPacks();

	/** one connection less is being served */
	public void decreasePending();
}
