#!/bin/sh
# Starts the Parse backend stand-in: PostgreSQL (installed, its cluster made and started when
# missing), the database and role "cydevo", the npm packages, then parse-server on
# http://localhost:1337/parse in the background (log: run/parse-server.log) and the seed data.
# Returns once the server answers and is seeded. A running server is left as it is; one that is
# not running starts on a fresh database and file store. stop.sh stops it.
set -e
cd "$(dirname "$0")"
mkdir -p run
[ "$(id -u)" = 0 ] && as_postgres="runuser -u postgres --" || { sudo=sudo; as_postgres="sudo -u postgres"; }

if ! ls /usr/lib/postgresql/*/bin/postgres >/dev/null 2>&1; then
	$sudo apt-get update -q && $sudo env DEBIAN_FRONTEND=noninteractive apt-get install -y -q postgresql
fi
if [ -z "$(pg_lsclusters -h)" ]; then
	$sudo pg_createcluster "$(ls /usr/lib/postgresql | sort -n | tail -1)" main
fi
set -- $(pg_lsclusters -h | head -1)
[ "$4" = online ] || $sudo pg_ctlcluster "$1" "$2" start
port=$3
sql() { $as_postgres psql -q -p "$port" -tAc "$1"; }
[ "$(sql "select 1 from pg_roles where rolname = 'cydevo'")" = 1 ] || sql "create role cydevo login password 'cydevo'"

[ -d node_modules/parse-server ] || npm ci --no-audit --no-fund

# A server that is not running starts on a fresh database and file store, seeded anew.
if ! { [ -f run/parse-server.pid ] && kill -0 "$(cat run/parse-server.pid)" 2>/dev/null; }; then
	sql "drop database if exists cydevo"
	sql "create database cydevo owner cydevo"
	rm -rf run/files run/mails.jsonl
	cd run
	DATABASE_URI="postgres://cydevo:cydevo@127.0.0.1:$port/cydevo" setsid nohup node ../server.js >> parse-server.log 2>&1 < /dev/null &
	echo $! > parse-server.pid
	cd ..
fi
node seed.js
echo "parse-server answers at http://localhost:1337/parse/"
