#!/usr/bin/env bash
# Starts the app's peers on this machine: RabbitMQ (Debian's), the back-office, local-office and printer stand-ins.
# Needs the classes built first (mvn test-compile). Logs and printed jobs go to target/.
set -eu
cd "$(dirname "$0")/.."
# The country rows the app ships name these server hosts; here they are this machine.
for h in app.primary.example portal.global.example; do
  grep -q " $h\$" /etc/hosts || echo "127.0.0.1 $h" >> /etc/hosts
done
if ! rabbitmqctl status >/dev/null 2>&1; then
  (rabbitmq-server > target/rabbitmq.log 2>&1 &)
  # await_startup fails at once while the node is not yet known to epmd: wait for it first.
  for i in $(seq 120); do rabbitmqctl -q ping >/dev/null 2>&1 && break; sleep 1; done
  rabbitmqctl await_startup --timeout 120 >/dev/null
fi
# The users and passwords of the app's country rows (database/DatabaseUpgrade.java).
rabbitmqctl add_user test '<INDIA_QUEUE_PASSWORD>' >/dev/null 2>&1 || true
rabbitmqctl add_user queueuser '<QUEUE_PASSWORD>' >/dev/null 2>&1 || true
for u in test queueuser; do rabbitmqctl set_permissions -p / "$u" '.*' '.*' '.*' >/dev/null; done
cp="target/classes:$(cat target/cp.txt)"
mkdir -p target/printed
# The back office serves a copy of its data, which tests may change while it runs; the tracked file stays as it is.
cp stubs/standin/restaurant.json target/restaurant.json
start() { # name, main class, extra options
  pkill -f "standin.$2" 2>/dev/null || true
  while pgrep -f "standin.$2" >/dev/null; do sleep 0.2; done
  nohup java -cp "$cp" -Dprinter.dir=target/printed "${@:3}" "standin.$2" > "target/$1.out" 2>&1 &
}
start backoffice BackOfficeServer -Ddata=target/restaurant.json
start localoffice LocalOfficeServer
start printer TcpPrinterServer
sleep 2
