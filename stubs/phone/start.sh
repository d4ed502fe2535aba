#!/bin/bash
# The start command: builds the app, starts the server stand-in (stubs/server/StubServer.java with
# the sample data stubs/server/data, or the folder STUB_DATA names) and runs the app on the phone
# stand-in (PhoneStandIn.java), which reads commands from the file given, or from standard input
# with no argument.
#   bash stubs/phone/start.sh stubs/phone/example.txt
# The server's request log: target/phone/requests.log; the build's output: target/phone/build.log.
set -e
cd "$(dirname "$0")/../.."
mkdir -p target/phone
if ! mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.outputFile=target/test-classpath.txt \
        -Dmdep.includeScope=test < /dev/null > target/phone/build.log 2>&1; then
    cat target/phone/build.log
    exit 1
fi
rm -f target/phone/port target/phone/requests.log
java stubs/server/StubServer.java --data "${STUB_DATA:-stubs/server/data}" --port-file target/phone/port \
    --log target/phone/requests.log --uploads target/phone/uploads > target/phone/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
for _ in $(seq 600); do
    [ -s target/phone/port ] && break
    kill -0 $server 2>/dev/null || { cat target/phone/server.log; exit 1; }
    sleep 0.1
done
port=$(cat target/phone/port)
# java.io is opened for Robolectric's file descriptor interceptor (a picture decoded from a file)
java -Drobolectric.usePreinstrumentedJars=false --add-opens=java.base/java.io=ALL-UNNAMED \
    -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort="$port" \
    -Djavax.net.ssl.trustStore=stubs/server/stub-keystore.p12 -Djavax.net.ssl.trustStorePassword=changeit \
    -Djavax.net.ssl.trustStoreType=PKCS12 \
    -cp "target/test-classes:target/classes:$(cat target/test-classpath.txt)" PhoneStandIn "$@"
