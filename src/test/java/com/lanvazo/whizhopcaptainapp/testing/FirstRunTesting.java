package com.lanvazo.whizhopcaptainapp.testing;

import android.content.Context;
import android.os.Looper;

import com.dalbetro.pda.LiveData;
import com.dalbetro.pda.Sink;
import com.lanvazo.whizhopcaptainapp.common.CaptainAppContext;
import com.lanvazo.whizhopcaptainapp.common.MySharedPreference;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test aids for the first-run and login path: pointing the app at the local broker on a queue of
 * the test's own, a responder on that queue, and waiting for the app's background work.
 */
public final class FirstRunTesting {

    /** The broker user of the app's India country row (build/servers.sh creates it). */
    public static final String BROKER_HOST = "127.0.0.1";
    public static final String BROKER_USER = "test";
    public static final String BROKER_PASSWORD = "<INDIA_QUEUE_PASSWORD>";

    private FirstRunTesting() {
    }

    /** Sets the server prefs as CountrySelectionDialog would, with a queue only this test uses. */
    public static String pointAppAtBroker(Context context) {
        String queue = "firstrun-test-" + UUID.randomUUID();
        MySharedPreference.writeString(context, "server_url", BROKER_HOST);
        MySharedPreference.writeString(context, "queue_name", queue);
        MySharedPreference.writeString(context, "queue_user", BROKER_USER);
        MySharedPreference.writeString(context, "queue_password", BROKER_PASSWORD);
        MySharedPreference.writeBoolean(context, "is_url_configured", true);
        return queue;
    }

    /** Stores the live data a successful online login leaves behind. */
    public static void loggedInAs(Context context, String email, String employeeType) {
        LiveData liveData = new LiveData();
        liveData.setEmployeeType(employeeType);
        liveData.setWaiterId(41L);
        liveData.setBranchId(2L);
        liveData.setLocationId(3L);
        liveData.setCustomerId(1L);
        ((CaptainAppContext) context.getApplicationContext()).updateEmployeeDetails(context, liveData);
        MySharedPreference.writeString(context, "email_id", email);
        MySharedPreference.writeString(context, "password", "secret");
    }

    /** What the responder answers to one request. */
    public interface Answer {
        Sink reply(Sink request);
    }

    /** Consumes the app's requests on one queue and answers each; keeps the requests it got. */
    public static final class Responder implements AutoCloseable {
        public final List<Sink> requests = new CopyOnWriteArrayList<>();
        private final Connection connection;
        private volatile Answer answer;

        public Responder(String queue, Answer answer) throws Exception {
            this.answer = answer;
            ConnectionFactory factory = new ConnectionFactory();
            factory.setHost(BROKER_HOST);
            factory.setUsername(BROKER_USER);
            factory.setPassword(BROKER_PASSWORD);
            connection = factory.newConnection();
            final Channel channel = connection.createChannel();
            channel.queueDeclare(queue, false, false, true, null);
            channel.basicConsume(queue, true, new DefaultConsumer(channel) {
                @Override
                public void handleDelivery(String tag, Envelope envelope, AMQP.BasicProperties properties, byte[] body)
                        throws IOException {
                    Sink request = (Sink) deserialize(body);
                    requests.add(request);
                    Sink reply = Responder.this.answer.reply(request);
                    channel.basicPublish("", properties.getReplyTo(), null, serialize(reply));
                }
            });
        }

        public void answerWith(Answer answer) {
            this.answer = answer;
        }

        @Override
        public void close() throws Exception {
            connection.close();
        }
    }

    static byte[] serialize(Object o) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(o);
        out.close();
        return bytes.toByteArray();
    }

    static Object deserialize(byte[] body) throws IOException {
        try {
            return new ObjectInputStream(new ByteArrayInputStream(body)).readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }

    /** A condition checked on the main thread. */
    public interface Condition {
        boolean holds();
    }

    /**
     * Runs the main looper (advancing its clock) while the app's background threads work, until
     * the condition holds.
     */
    public static void waitUntil(String what, Condition condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting until " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted");
            }
        }
    }

    /** Runs the main looper for the given (looper) time. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
