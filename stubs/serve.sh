#!/usr/bin/env bash
# The setting that points the app's hosts at this machine: adds the missing hosts lines (as root)
# and starts the book-server stand-in on 127.0.0.1:80 unless something already answers there.
# Prints the started server's pid to stubs/server.pid.
here=$(cd "$(dirname "$0")" && pwd)
for h in api.novelshelf.example www.novel-service.example www.novel-api.example www.novelapp.example www.books.example; do
  grep -qE "^127\.0\.0\.1[[:space:]].*\b$h\b" /etc/hosts || echo "127.0.0.1 $h" >> /etc/hosts
done
if ! curl -s -o /dev/null --max-time 2 http://127.0.0.1/version/version.php; then
  python3 "$here/server/server.py" 80 > "$here/server.log" 2>&1 &
  echo $! > "$here/server.pid"
  for _ in $(seq 50); do curl -s -o /dev/null --max-time 1 http://127.0.0.1/version/version.php && break; sleep 0.1; done
fi
