/*
 * Keeps one P2P tunnel to the configured server host up for the RTSP proxy, using a single
 * background checker thread that polls a shared state field. While idle, the checker asks
 * TurnServerService for credentials and hashes them into authHash. A named worker thread then
 * passes them to the native startp2p, whose result reaches P2pStartListener and moves the state to
 * connected or back to idle. start must run before checkP2pState does anything. Failures and the
 * checker's exit reach the registered P2pErrorListener.
 */
package com.huawei.netopen.smarthome.rtspproxy;

import app.device.CryptoUtil;
import app.device.JsonUtils;
import app.device.LocalLogin;
import app.device.Logger;
import app.device.ThreadUtils;
import app.sdk.SdkConfig;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.smarthome.rtspproxy.client.RtspClient;

import org.json.JSONObject;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

public final class P2pManager
{
  static final String TAG = "com.huawei.netopen.smarthome.rtspproxy.b";
  private static P2pManager INSTANCE = new P2pManager();

  /**
   * Set when an attempt begins and used for the 20-second timeout in state 1; the value 0 switches
   * that timeout off.
   */
  volatile long startTime = 0L;
  /**
   * SHA-256 hex of the account, password and realm from the last credential reply; cleared by
   * start and when the checker exits.
   */
  volatile String authHash = "";
  volatile String account = "";
  // 0 idle, 1 connecting, 2 connected, 3 checker stops, 4 stopping
  private volatile int p2pState = 0;
  /**
   * Set by checkP2pState while the checker is running; the loop consumes it at the top of its next
   * pass.
   */
  private boolean restartRequested = false;
  private volatile String deviceId;
  /**
   * Attempts are made while this is at most 3, so the first run after start tries with 1, 2 and 3
   * (three attempts), while a restart resets it to 0 and allows four.
   */
  private volatile int retryCount = 1;
  /**
   * False while connectPeer is inside startp2p, so the checker opens no new attempt during that
   * call.
   */
  volatile boolean connectAllowed = true;
  P2pErrorListener listener;
  private P2pCheckerThread checkerThread;

  /**
   * Created lazily by start or connectPeer, and set to null when the checker exits.
   */
  RtspClient client;

  private P2pManager()
  {
  }

  /**
   * Returns the textual IP address for host, or host unchanged when it cannot be resolved, so
   * connectPeer always gets a value.
   */
  static String resolveHost(String host)
  {
    InetAddress address;
    try {
      address = InetAddress.getByName(host);
      return address.getHostAddress();
    }
    catch (UnknownHostException e) {
      Logger.errorWithThrowable(TAG, "", e);
    }
    return host;
  }

  private void requestAuthHash(Callback<Boolean> callback)
  {
    // The reply goes to P2pAuthCallback, which stores the credentials and then forwards success or
    // failure to the given callback.
    TurnServerService.getInstance().queryTurnServer(deviceId, new P2pAuthCallback(callback));
  }

  /**
   * Does nothing when no client exists; otherwise holds state 4 while the native stop runs, which
   * makes the checker poll every 100 ms, then returns to idle and allows new attempts.
   */
  private void stopP2p()
  {
    if (client != null)
    {
      Logger.debug(TAG, "stop p2p begin");
      p2pState = 4;
      client.stopp2p();
      Logger.debug(TAG, "stop p2p end");
      p2pState = 0;
      connectAllowed = true;
    }
  }

  public static P2pManager getInstance()
  {
    return INSTANCE;
  }

  public final void start(String id)
  {
    // Local login needs no tunnel, so the state is marked connected and no client or checker is
    // created.
    if (LocalLogin.isLocalLogin())
    {
      p2pState = 2;
      return;
    }
    if (client == null)
      client = new RtspClient();
    deviceId = id;
    Logger.info(TAG, "deviceId :" + id);
    // Credentials from any earlier session are dropped before the checker asks for new ones.
    authHash = "";
    account = "";
    // The first call starts the checker; later calls keep the existing thread and go through
    // checkP2pState to rerun it or flag a restart.
    if (checkerThread == null)
    {
      P2pCheckerThread thread = new P2pCheckerThread();
      checkerThread = thread;
      checkerThread.setName("p2pCheckerThread");
      ThreadUtils.executeThread(thread);
    }
    else
      checkP2pState();
  }

  public final void setListener(P2pErrorListener errorListener)
  {
    listener = errorListener;
  }

  public final void clearListener()
  {
    listener = null;
  }

  public final boolean isConnected()
  {
    // Local login also reports true, since start sets state 2 in that case.
    if (p2pState == 2) {
      return true;
    }
    else
      return false;
  }

  public final int getP2pState()
  {
    return p2pState;
  }

  public final void checkP2pState()
  {
    // Before start has created the checker, this does nothing.
    if (checkerThread == null)
      return;
    Logger.info(TAG, "p2pCheckerThread alive:" + checkerThread.isAlive() + " state:" + checkerThread.getState() + " " + checkerThread.running + " p2pState:" + p2pState);

    // A checker that has left its loop is marked running, has its retry count reset to 0, and is
    // handed to ThreadUtils.executeThread again; a live checker is only flagged and handles the
    // restart itself.
    if (!checkerThread.running)
    {
      checkerThread.setRunning();
      retryCount = 0;
      ThreadUtils.executeThread(checkerThread);
    }
    else
    {
      restartRequested = true;
    }
  }

  final class P2pCheckerThread extends Thread
  {
    private volatile boolean running;

    private P2pCheckerThread()
    {
      running = true;
    }

    public final void setRunning()
    {
      running = true;
    }

    @Override
    public final void run()
    {
      Logger.info(TAG, "Thread P2pCheckerThread start");
      int connectIndex = 0;

      while (running)
      {
        if (restartRequested)
        {
          // A connected tunnel is torn down so the idle case reconnects with newly requested
          // credentials; in other states only the retry count is reset.
          if (p2pState == 2)
            stopP2p();
          restartRequested = false;
          retryCount = 0;
        }

        switch (p2pState)
        {
          case 0:
            // With retries used up or a startp2p call still running, this case does nothing and
            // the loop comes straight back to it.
            if ((retryCount <= 3) && (connectAllowed))
            {
              Logger.info(P2pManager.TAG, "start getAuthenHashValueFromCloud retryCount:" + retryCount);
              p2pState = 1;
              startTime = System.currentTimeMillis();
              // Each attempt gets its own worker name, e.g. connectP2p0 then connectP2p1, which is
              // used for the worker thread and its log lines.
              String connectName = "connectP2p" + connectIndex;
              requestAuthHash(new AuthRetryCallback(connectName));
              retryCount++;
              connectIndex++;
            }
            break;
          case 1:
          {
            // Example: an attempt started 21000 ms ago has timed out and is stopped, which returns
            // the state to 0 if a client exists.
            boolean timedOut = (startTime != 0L) && (System.currentTimeMillis() - startTime > 20000L);
            if (timedOut)
            {
              Logger.warn(P2pManager.TAG, "P2pCheckerThread:p2p start cost more than 20 seconds. change state to NOREADY to restart.");
              stopP2p();
            }
            // sleep only while more than two seconds of the timeout are left
            if ((startTime != 0L) && (20000L - (System.currentTimeMillis() - startTime) > 2000L))
            {
              // At 17000 ms elapsed, 3000 ms remain, so the loop sleeps 2000 ms; at 18500 ms only
              // 1500 ms remain, so it loops again without sleeping and catches the timeout close
              // to 20 s.
              try
              {
                TimeUnit.MILLISECONDS.sleep(2000L);
              }
              catch (InterruptedException e)
              {
                // keep checking
              }
            }
            break;
          }
          case 2:
            try
            {
              // A connected tunnel is rechecked every 2 seconds, which is also how quickly a
              // restart request is noticed.
              TimeUnit.MILLISECONDS.sleep(2000L);
            }
            catch (InterruptedException e)
            {
              // keep checking
            }
            break;
          case 3:
            // Leaving the loop runs the cleanup below.
            running = false;
            break;
          case 4:
            try
            {
              TimeUnit.MILLISECONDS.sleep(100L);
            }
            catch (InterruptedException e)
            {
              // keep checking
            }
            break;
          default:
            break;
        }
      }

      // On exit, the credentials and client are dropped, the listener gets -400 and is detached,
      // and the state returns to idle so checkP2pState can run the thread again.
      account = "";
      authHash = "";
      startTime = 0L;
      client = null;
      if (listener != null)
        listener.onError(-400);
      listener = null;
      stopP2p();
      p2pState = 0;
      Logger.info(P2pManager.TAG, "Thread P2pCheckerThread stop");
    }

    final class AuthRetryCallback
      implements Callback<Boolean>
    {
      final String connectName;

      AuthRetryCallback(String name)
      {
        connectName = name;
      }

      @Override
      public final void handle(Boolean success)
      {
        // Runs whether or not credentials arrived; on false, the connect goes ahead with whatever
        // account and hash are stored.
        Logger.info(P2pManager.TAG, "getAuthenHashValueFromCloud " + success);
        ThreadUtils.executeNamed(new StartConnectRunnable(), connectName);
      }

      @Override
      public final void exception(ActionException e)
      {
        // Reports -400 but leaves the state at 1, so the checker's 20-second timeout returns it to
        // idle if a client exists.
        if (listener != null)
          listener.onError(-400);
      }

      final class StartConnectRunnable
        implements Runnable
      {
        @Override
        public final void run()
        {
          connectPeer(connectName);
        }

        void connectPeer(String name)
        {
          // A checker that exited may have cleared client, so it is recreated here.
          if (client == null)
            client = new RtspClient();
          Logger.info(TAG, name + " start");
          String serverHost = P2pManager.resolveHost(SdkConfig.getInstance().getServerHost());
          String currentAccount = account;
          String currentHash = authHash;
          // Blocks new attempts from the checker for the duration of the startp2p call; the result
          // itself arrives through P2pStartListener.
          connectAllowed = false;
          client.startp2p(serverHost, 3478, currentAccount, currentHash, new P2pStartListener());
          Logger.info(TAG, name + " end");
          connectAllowed = true;
        }
      }
    }
  }

  /**
   * The native startp2p reports here: 0 means the tunnel is up (state 2); any other code returns
   * the state to idle, so the checker can try again, and goes to the listener (-102: device offline).
   */
  final class P2pStartListener
    implements RstpDescriptorReciever
  {
    @Override
    public final void onResult(int code)
    {
      Logger.info(TAG, "startp2p result:" + code);
      if (code == 0)
      {
        p2pState = 2;
        return;
      }
      p2pState = 0;
      if (listener != null)
        listener.onError(code);
    }
  }

  final class P2pAuthCallback
    implements Callback<JSONObject>
  {
    final Callback<Boolean> callback;

    P2pAuthCallback(Callback<Boolean> callback)
    {
      this.callback = callback;
    }

    @Override
    public final void handle(JSONObject result)
    {
      // With no credentials, startTime 0 switches off the state-1 timeout for this attempt and the
      // caller is told false.
      if (result == null)
      {
        Logger.error(TAG, "error when start p2p, p2pstate is 0");
        startTime = 0L;
        callback.handle(Boolean.valueOf(false));
        return;
      }
      account = JsonUtils.getString(result, "account");
      String password = JsonUtils.getString(result, "password");
      String realm = JsonUtils.getString(result, "realm");

      // The three strings are joined without separators before hashing, e.g. account a, password b
      // and realm c hash the string abc.
      authHash = CryptoUtil.sha256Hex("" + account + password + realm);

      callback.handle(Boolean.valueOf(true));
    }

    @Override
    public final void exception(ActionException e)
    {
      // Failures pass straight through to AuthRetryCallback.exception.
      callback.exception(e);
    }
  }
}
