JDK = $(dir $(realpath $(shell which javac)))..
RUN = java -Djava.library.path=build -cp build

all:
	javac -d build src/main/java/oracle/evc/io/lread.java example/Example.java
	gcc -shared -fPIC -I$(JDK)/include -I$(JDK)/include/linux -o build/libcrf.so stubs/crf.c

test: all
	$(RUN) src/test/java/oracle/evc/io/lreadTest.java

example: all
	$(RUN) Example "$(MASTER)" "$(MESSAGE)"

.PHONY: example
