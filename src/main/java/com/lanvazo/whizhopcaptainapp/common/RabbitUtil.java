/*
 * Converts objects to and from byte arrays with Java built-in serialization.
 */
package com.lanvazo.whizhopcaptainapp.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class RabbitUtil {
    // Serialize the object
    public static byte[] serialize(Object obj) {
        // Returns null when writing fails, for example when obj or one of its fields is not
        // Serializable.
        byte[] out = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(obj);
            // Closing flushes buffered bytes into bos before they are copied out.
            os.close();
            out =bos.toByteArray();
        } catch (Exception ex) {
            Logger.error("Serialize " ,ex);
        }
        return out;
    }
    // De-serialize the object
    public static Object deserialize(byte[] data){
        // Null is returned on any failure, including null or corrupt data or a class missing at
        // runtime.
        Object obj = null;
        try {
            ByteArrayInputStream in = new ByteArrayInputStream(data);
            ObjectInputStream is = new ObjectInputStream(in);
            obj = is.readObject();
            is.close();
        } catch (Exception ex) {
            Logger.error("Deserialize", ex);
        }
        return obj;
    }
}
