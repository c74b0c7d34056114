package app.scan;

import d.a.b.a.i;
import d.a.b.a.j;
import d.a.b.a.l;
import d.a.b.a.n;
import d.a.b.a.o;

/** ScanPlugin */
public class ScanPlugin implements j.c_2 {

  private final ScanHandler handler;

  ScanPlugin(ScanHandler scanHandler) {
    this.handler = scanHandler;
  }

  /** Plugin registration. */
  public static void registerWith(n registrar) {

    // One instance is registered under both the l and o casts and also serves the channel calls;
    // the casts pick which overload of registrar.a runs.
    ScanHandler scanHandler = new ScanHandler(registrar.d());
    registrar.a((l) scanHandler);
    registrar.a((o) scanHandler);

    final j channel = new j(registrar.e(), "flutter_scan");
    channel.a(new ScanPlugin(scanHandler));
  }


  @Override
  public void a(i call, j.d_2 result) {

    // For these two names the handler is given result and has to answer; this method does not call
    // it.
    if (call.a.equals("startScan")) {
      handler.startScan(result);

    } else if (call.a.equals("startScanOneBack")) {
      handler.startScanOneBack(result);

    } else {
      result.a();
    }

  }


}
