/*
 * Callback that receives each finished RabbitMQ request-reply result.
 */
package com.lanvazo.whizhopcaptainapp.listener;

import com.lanvazo.whizhopcaptainapp.networkclient.NetworkClientResponse;

public interface RabbitMqListener {
    void response(NetworkClientResponse message);
}
