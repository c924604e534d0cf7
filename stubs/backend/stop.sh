#!/bin/sh
# Stops the parse-server that start.sh started (PostgreSQL is left running).
cd "$(dirname "$0")"
if [ -f run/parse-server.pid ]; then
	pid=$(cat run/parse-server.pid)
	kill "$pid" 2>/dev/null && while kill -0 "$pid" 2>/dev/null; do sleep 0.2; done
	rm -f run/parse-server.pid
fi
