// Stand-in for a network receipt/KOT printer (raw ESC/POS over TCP, "port 9100" style), as used by
// usecases/printer/NetworkPrinterAsync, PrintJob.NetworkPrinterAsync and the Epson ePOS stand-in.
// Each connection is one job, saved byte for byte as job-N.txt in printer.dir.
// Run: java -cp ... [-Dport=9100] [-Dprinter.dir=target/printed] [-Didle.ms=3000] standin.TcpPrinterServer [port]
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class TcpPrinterServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 9100);
        File dir = new File(System.getProperty("printer.dir", "target/printed"));
        int idleMs = Integer.getInteger("idle.ms", 3000);
        dir.mkdirs();
        try (ServerSocket server = new ServerSocket(port)) {
            System.out.println("TcpPrinterServer listening on " + port + ", printer.dir=" + dir);
            while (true) {
                Socket s = server.accept();
                new Thread(() -> receive(s, dir, idleMs)).start();
            }
        }
    }

    static void receive(Socket s, File dir, int idleMs) {
        ByteArrayOutputStream job = new ByteArrayOutputStream();
        try (Socket socket = s; InputStream in = socket.getInputStream()) {
            socket.setSoTimeout(idleMs);
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) job.write(buf, 0, n);
        } catch (SocketTimeoutException idle) {
            // peer kept the connection open: the job ends after idle.ms of silence
        } catch (IOException e) {
            System.out.println("printer: " + e);
        }
        if (job.size() == 0) return;   // connection probes and empty jobs are not saved
        try {
            File f = save(dir, job);
            System.out.println("printer: " + job.size() + " bytes from " + s.getInetAddress().getHostAddress() + " -> " + f);
        } catch (IOException e) {
            System.out.println("printer: could not save job: " + e);
        }
    }

    static synchronized File save(File dir, ByteArrayOutputStream job) throws IOException {
        dir.mkdirs();
        File f;
        int n = 1;
        while (!(f = new File(dir, "job-" + n + ".txt")).createNewFile()) n++;
        try (FileOutputStream os = new FileOutputStream(f)) { job.writeTo(os); }
        return f;
    }
}
