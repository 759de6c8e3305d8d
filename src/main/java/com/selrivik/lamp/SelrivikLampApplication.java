/*
 * Starts the Spring context, which registers the MyBatis mappers in the mapper package, then takes
 * the Netty server bean from that context and runs it. The server therefore starts only once every
 * bean has been created and injected.
 */
package com.selrivik.lamp;

import com.selrivik.lamp.server.EartagServer2;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ApplicationContext;

@SpringBootApplication
@MapperScan("com.selrivik.lamp.mapper")
public class SelrivikLampApplication {

	public static void main(String[] args) throws InterruptedException {
		ApplicationContext applicationContext = SpringApplication.run(SelrivikLampApplication.class, args);
		//启动netty服务
		EartagServer2 eartagServer2 = applicationContext.getBean(EartagServer2.class);
		eartagServer2.run();
	}

}
